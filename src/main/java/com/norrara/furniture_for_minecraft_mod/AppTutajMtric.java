/*
 * Application subclass that starts the AppMetrica analytics SDK once per process, before any
 * activity is created, using the API key from string resources, and then turns on automatic
 * activity tracking.
 */
package com.norrara.furniture_for_minecraft_mod;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

@SuppressWarnings("ALL")
public class AppTutajMtric extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Создание расширенной конфигурации библиотеки
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getString(R.string.metrtutajcod));
        // Инициализация AppMetrica SDK
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        // Отслеживание активности пользователей
        YandexMetrica.enableActivityAutoTracking(this);
    }
}

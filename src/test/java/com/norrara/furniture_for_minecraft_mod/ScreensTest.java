package com.norrara.furniture_for_minecraft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void noConfigServer() {
        System.setProperty("apps.server", "http://127.0.0.1:1");
    }

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static OstatniActivity finishedInstallScreen() throws InterruptedException {
        OstatniActivity ostatni = buildActivity(OstatniActivity.class).setup().get();
        runUntil(() -> ostatni.findViewById(R.id.btnTutajBack).getVisibility() == View.VISIBLE);
        return ostatni;
    }

    static String nextOpened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startsTheManifestApplicationAndLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppTutajMtric);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(buildActivity(MainActivity.class, launch).setup().get().findViewById(R.id.grdViewTutajMain) instanceof GridView);
    }

    @Test
    public void gridShowsSixteenPreviewsAfterTheDelayWithNetworkAndAtOnceWithout() {
        GridView grid = buildActivity(MainActivity.class).setup().get().findViewById(R.id.grdViewTutajMain);
        assertEquals(16, grid.getAdapter().getCount());
        assertEquals(View.INVISIBLE, grid.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1631));
        assertEquals(View.VISIBLE, grid.getVisibility());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        grid = buildActivity(MainActivity.class).setup().get().findViewById(R.id.grdViewTutajMain);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void gridItemOpensItsPreviewPageAndInstallOpensTheDownloadScreen() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.grdViewTutajMain);
        grid.performItemClick(null, 7, 7);
        PaczkaActivity paczka = buildActivity(PaczkaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = paczka.findViewById(R.id.TutajViewPagerPaczka);
        assertEquals(16, pager.getAdapter().getCount());
        assertEquals(7, pager.getCurrentItem());
        assertEquals("paczka07.png", paczka.PaczkaFileList[pager.getCurrentItem()]);

        paczka.findViewById(R.id.BtnTutajInstall).performClick();
        assertEquals(BliskoActivity.class.getName(), nextOpened(paczka));
    }

    @Test
    public void downloadScreenAsksForARatingRunsBothStagesAndNextOpensTheInstallScreen() throws Exception {
        BliskoActivity blisko = buildActivity(BliskoActivity.class).setup().get();
        assertTrue(((DialogFragment) blisko.getFragmentManager().findFragmentByTag("custom-dialog")).getDialog().isShowing());
        Button download = blisko.findViewById(R.id.btnBlisko);
        Button next = blisko.findViewById(R.id.btnOstatni);
        TextView progress = blisko.findViewById(R.id.txtVwTutajProgr);
        assertEquals(View.INVISIBLE, next.getVisibility());

        download.performClick();
        assertFalse(download.isEnabled());
        runUntil(() -> next.getVisibility() == View.VISIBLE);
        assertEquals(blisko.getString(R.string.dwntutajstr4), progress.getText().toString());

        next.performClick();
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertTrue(download.isEnabled());
        assertEquals("", progress.getText().toString());
        assertEquals(OstatniActivity.class.getName(), nextOpened(blisko));
    }

    @Test
    public void installScreenRunsBothStagesThenShowsTheErrorAndBackReturns() throws Exception {
        buildActivity(MainActivity.class).setup();
        OstatniActivity ostatni = finishedInstallScreen();
        TextView error = ostatni.findViewById(R.id.txtVwTutajError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(ostatni.getString(R.string.srchtutajerro), error.getText().toString());
        assertEquals(ostatni.getString(R.string.gamtutajstr4), ((TextView) ostatni.findViewById(R.id.txtVwTutajProgr)).getText().toString());

        ostatni.findViewById(R.id.btnTutajBack).performClick();
        assertTrue(ostatni.isFinishing());
    }

    @Test
    public void aboutAndPrivacyOpenTheirLinksOnEveryScreen() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, PaczkaActivity.class, BliskoActivity.class, OstatniActivity.class)) {
            Activity activity = buildActivity(screen, new Intent().putExtra("Tutajpos", "0")).setup().get();
            shadowOf(activity).clickMenuItem(R.id.action_about);
            assertEquals("https://apps.example/about", shadowOf(activity).getNextStartedActivity().getDataString());
            shadowOf(activity).clickMenuItem(R.id.action_privacy);
            assertEquals("https://apps.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void backClosesTheMainDownloadAndInstallScreens() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, BliskoActivity.class, OstatniActivity.class)) {
            Activity activity = buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }
}

/*
 * Shows a portrait screen where a background thread counts a progress bar from 1 up to 100 twice,
 * pausing a random time per step, and posts each value to the main thread through a shared
 * Handler. No other work is done while the bar moves. After the second count it shows an error
 * text and a return button. Their text and the button's action come from static mode, message,
 * button and link values read from MainActivity. onDestroy interrupts the thread so that both
 * loops stop at their next check.
 */
package com.norrara.furniture_for_minecraft_mod;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class OstatniActivity extends AppCompatActivity {
    private ProgressBar OstatniProgressBar;
    private Button OstatniReturnButton;
    private TextView OstatniErrorTextView, OstatniProgressTextView;
    /**
     * Written by the worker thread and read by runnables on the main thread, so it is volatile; a
     * posted runnable reads the value when it runs, which may already be past the value at posting
     * time.
     */
    private volatile int OstatniProgressStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so everything posted through
     * it runs on the main looper and may touch views.
     */
    private Handler OstatniHandler = new Handler();
    private Thread OstatniThread;

    @Override
    public void onBackPressed() {
        // Gives the ad library its back-press hook before the default back handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ostatni);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        OstatniProgressBar = findViewById(R.id.progrBarOstatni);
        OstatniReturnButton = findViewById(R.id.btnTutajBack);
        OstatniErrorTextView = findViewById(R.id.txtVwTutajError);
        OstatniProgressTextView = findViewById(R.id.txtVwTutajProgr);

        final Runnable runnable_Ostatni = new Runnable() {
            public void run() {
                // Initial 567 ms pause before the first step.
                SystemClock.sleep(567);

                // SystemClock.sleep ignores interrupts but keeps the interrupt flag set, so this
                // check is the only place an interrupt ends the loop.
                while (OstatniProgressStatus < 100 && !Thread.currentThread().isInterrupted()) {
                    OstatniProgressStatus++;
                    // Each step sleeps 8 to 331 ms (nextInt(324) gives 0..323), so the first count
                    // lasts roughly 0.8 to 33 seconds.
                    SystemClock.sleep(new Random().nextInt(324) + 8);
                    OstatniHandler.post(new Runnable() {
                        public void run() {
                            OstatniProgressBar.setProgress(OstatniProgressStatus);
                            // The shown number is the counter followed by a string resource.
                            OstatniProgressTextView.setText(String.valueOf(OstatniProgressStatus) + (getString(R.string.gamtutajstr1)));
                        }
                    });
                }
                // Posted even when the loop ended through an interrupt.
                OstatniHandler.post(new Runnable() {
                    public void run() {
                        OstatniProgressTextView.setText(getString(R.string.gamtutajstr2));
                    }
                });

                SystemClock.sleep(867);
                // Reset so the second count starts again from 1.
                OstatniProgressStatus = 0;

                while (OstatniProgressStatus < 100 && !Thread.currentThread().isInterrupted()) {
                    OstatniProgressStatus++;
                    // Shorter steps of 8 to 159 ms.
                    SystemClock.sleep(new Random().nextInt(152) + 8);
                    OstatniHandler.post(new Runnable() {
                        public void run() {
                            OstatniProgressBar.setProgress(OstatniProgressStatus);
                            OstatniProgressTextView.setText(String.valueOf(OstatniProgressStatus) + (getString(R.string.gamtutajstr3)));
                        }
                    });
                }
                OstatniHandler.post(new Runnable() {
                    public void run() {
                        OstatniProgressTextView.setText((getString(R.string.gamtutajstr4)));
                        // Runs on the main thread after all earlier posts, so the bar updates
                        // queued before it have already read their values.
                        OstatniProgressStatus = 0;
                        OstatniErrorTextView.setVisibility(View.VISIBLE);
                        // Only a positive mode replaces the layout's own error and button texts;
                        // with 0 or a negative mode they stay as inflated.
                        if (MainActivity.strngTutajInstMode > 0) {
                            OstatniErrorTextView.setText(MainActivity.strngTutajInstMsg);
                            OstatniReturnButton.setText(MainActivity.strngTutajInstBtn);
                        }
                        OstatniReturnButton.setVisibility(View.VISIBLE);
                    }
                });

            }
        };

        OstatniProgressBar.setVisibility(View.VISIBLE);
        OstatniThread = new Thread(runnable_Ostatni);
        OstatniThread.start();

        // Each mode is tested in a separate if; a mode other than 0, 5 or 6 makes the click do
        // nothing.
        OstatniReturnButton.setOnClickListener(
                new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainActivity.strngTutajInstMode == 0) {
                            onBackPressed();
                        }
                        if (MainActivity.strngTutajInstMode == 6) {
                            try {
                                // Mode 6 opens the link in a Custom Tab with the title and a
                                // hiding URL bar; if no activity can take it, a plain view intent
                                // is tried, and a failure there is ignored.
                                CustomTabsIntent.Builder TutajInst6Builder = new CustomTabsIntent.Builder();
                                TutajInst6Builder.enableUrlBarHiding();
                                TutajInst6Builder.setShowTitle(false);
                                CustomTabsIntent TutajInst6CustTabs = TutajInst6Builder.build();
                                TutajInst6CustTabs.launchUrl(OstatniActivity.this, Uri.parse(MainActivity.strngTutajInstLnk));
                            } catch (android.content.ActivityNotFoundException ex) {
                                try {
                                    Uri uriUrl = Uri.parse(MainActivity.strngTutajInstLnk);
                                    Intent tutaj_intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                                    startActivity(tutaj_intent);
                                } catch (Exception e) {}
                            }
                        }
                        if (MainActivity.strngTutajInstMode == 5) {
                            // Mode 5 goes straight to a view intent, and any exception from
                            // starting it is ignored.
                            Uri uriUrl = Uri.parse(MainActivity.strngTutajInstLnk);
                            Intent tutaj_intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                            try {
                                startActivity(tutaj_intent);
                            } catch (Exception e){}
                        }
                    }
                }
        );

    }
    @Override
    protected void onDestroy() {
        // Stops the loops at their next flag check; a sleep already running still finishes first.
        OstatniThread.interrupt();
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the about link in a Custom Tab, falling back to a view intent when no Custom Tab
        // handler exists.
        if (id == R.id.action_about) {
            Uri uriUrl = Uri.parse(getString(R.string.abottutajlnk));
            try {
                CustomTabsIntent.Builder AboutCustTabsBuilder = new CustomTabsIntent.Builder();
                AboutCustTabsBuilder.setShowTitle(false);
                AboutCustTabsBuilder.enableUrlBarHiding();
                CustomTabsIntent AboutCustTabsUrl = AboutCustTabsBuilder.build();
                AboutCustTabsUrl.launchUrl(this, uriUrl);
            } catch (android.content.ActivityNotFoundException ex) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
                 } catch (Exception e){}
            }
        }
        if (id == R.id.action_privacy) {
            Uri uriUrl = Uri.parse((getString(R.string.polictutajlnk)));
            try {
                CustomTabsIntent.Builder PrivTabBuilder = new CustomTabsIntent.Builder();
                PrivTabBuilder.setShowTitle(false);
                PrivTabBuilder.enableUrlBarHiding();
                CustomTabsIntent PrivTabURL = PrivTabBuilder.build();
                PrivTabURL.launchUrl(this, uriUrl);
            } catch (android.content.ActivityNotFoundException ex) {
                 try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
                } catch (Exception e) {}
            }
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }

}

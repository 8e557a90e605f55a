/*
 * Portrait screen that plays a two-stage progress animation on a worker thread and then reveals a
 * button that opens OstatniActivity. The start button spawns the thread. The thread and the
 * runnables it posts through a main-thread Handler share one volatile progress counter, and those
 * runnables update the bar and its text. Each onCreate also shows a rating dialog. The back key
 * goes through the StartApp ad SDK first, and the menu opens the about and privacy links.
 */
package com.norrara.furniture_for_minecraft_mod;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class BliskoActivity extends AppCompatActivity {

	/**
	 * Progress value from 0 to 100, written by the worker thread and read by the posted UI
	 * runnables. It is volatile so the main thread sees the latest write, which means a posted
	 * runnable may show a value higher than the one current when it was posted.
	 */
	private volatile int BliskoProgressStatus = 0;

	/**
	 * Built during construction on the main thread, so everything posted to it runs on the UI
	 * thread, the only thread that may touch the views.
	 */
	private Handler BliskoHandler = new Handler();

	private ProgressBar BliskoProgressBar;
	private TextView BliskoProgressTextView;
	private Button BliskoButton;

	/**
	 * Hidden until both stages finish; it leads to the next screen.
	 */
	private Button OstatniButton;

	/**
	 * Latest worker thread, kept so onDestroy can interrupt it; null until the start button is
	 * first pressed.
	 */
	private Thread BliskoThread;

	@Override
	public void onBackPressed() {
    	// Hands the back press to the StartApp SDK before the default handling finishes the
    	// activity.
    	StartAppAd.onBackPressed(this);
    	super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blisko);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		OstatniButton = findViewById(R.id.btnOstatni);

		BliskoProgressTextView = findViewById(R.id.txtVwTutajProgr);
		// The next button stays hidden until the worker's final post makes it visible.
		OstatniButton.setVisibility(View.INVISIBLE);
		BliskoProgressBar = findViewById(R.id.BliskoProgrBar);
		BliskoButton = findViewById(R.id.btnBlisko);
		// Simulated two-stage progress, then the next button is shown
		final Runnable runnable_Blisko = new Runnable() {
			public void run() {
				// First stage: after this 653 ms pause come 100 steps, each sleeping 8 to 341 ms
				// (nextInt(334) gives 0 to 333, plus 8), about 17 s in total on average.
				SystemClock.sleep(653);
				// The interrupt check lets onDestroy end the loop early; SystemClock.sleep does
				// not throw but keeps the interrupt so this check sees it.
				while (BliskoProgressStatus < 100 && !Thread.currentThread().isInterrupted()) {
					BliskoProgressStatus++;
					SystemClock.sleep(new Random().nextInt(334) + 8);
					BliskoHandler.post(new Runnable() {
						@SuppressLint("SetTextI18n") public void run() {
							BliskoProgressBar.setProgress(BliskoProgressStatus);
							BliskoProgressTextView.setText(String.valueOf(BliskoProgressStatus) + getString(R.string.dwntutajstr1));
						}
					});
				}
				BliskoHandler.post(new Runnable() {
					public void run() {
						BliskoProgressTextView.setText(getString(R.string.dwntutajstr2));
					}
				});
				// Second stage restarts the counter from 0, and its steps sleep 8 to 183 ms, about
				// 9.5 s in total on average.
				SystemClock.sleep(857);
				BliskoProgressStatus = 0;
				while (BliskoProgressStatus < 100 && !Thread.currentThread().isInterrupted()) {
					BliskoProgressStatus++;
					SystemClock.sleep(new Random().nextInt(176) + 8);
					BliskoHandler.post(new Runnable() {
						@SuppressLint("SetTextI18n") public void run() {
							BliskoProgressBar.setProgress(BliskoProgressStatus);
							BliskoProgressTextView.setText(String.valueOf(BliskoProgressStatus) + getString(R.string.dwntutajstr3));
						}
					});
				}
				// The Handler runs posts in order, so this reset and the reveal of the next button
				// come after every earlier progress update.
				BliskoHandler.post(new Runnable() {
					public void run() {
						BliskoProgressStatus = 0;
						BliskoProgressTextView.setText(getString(R.string.dwntutajstr4));
						OstatniButton.setVisibility(View.VISIBLE);
					}
				});
			}
	  	};
		// RateMe dialog

    	new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name)).setBodyBackgroundColor(getResources().getColor(R.color.dlg_primary_light))
            	.setRateButtonPressedBackgroundColor(getResources().getColor(R.color.dlg_btn_primary))
            	.setDefaultNumberOfStars(5).setHeaderBackgroundColor(getResources().getColor(R.color.dlg_primary))
            	.setRateButtonBackgroundColor(getResources().getColor(R.color.dlg_btn_primary))
            	.setIconCloseColorFilter(getResources().getColor(R.color.dlg_primary_light)).setRateButtonTextColor(getResources().getColor(R.color.dlg_txt_foreground))
            	.setBodyTextColor(getResources().getColor(R.color.dlg_txt_foreground)).showAppIcon(R.mipmap.ic_launcher)
        	.build()
		.show(getFragmentManager(), "custom-dialog");

		// Hides the next button and disables itself, so only one worker thread runs until the next
		// button enables it again.
		BliskoButton.setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
                	OstatniButton.setVisibility(View.INVISIBLE);
                	BliskoButton.setEnabled(false);
                	BliskoProgressBar.setVisibility(View.VISIBLE);
                	// A new Thread is made each run because a Thread object can be started only
                	// once.
                	BliskoThread = new Thread(runnable_Blisko);
                	BliskoThread.start();
            	}
        	}
		);
		// Puts the screen back to its idle state (start enabled, counter 0, bar hidden, text
		// empty) before opening OstatniActivity, so coming back shows a fresh screen.
		OstatniButton.setOnClickListener(new View.OnClickListener() {
            	@Override
           		public void onClick(View v) {
                		OstatniButton.setVisibility(View.INVISIBLE);
                		BliskoButton.setEnabled(true);
                		BliskoProgressStatus = 0;
                		BliskoProgressBar.setVisibility(View.INVISIBLE);
                		BliskoProgressTextView.setText("");
                		Intent intent = new Intent(BliskoActivity.this, OstatniActivity.class);
                		startActivity(intent);
            	}
        	}
    	);
	}

	@Override
	protected void onDestroy() {
		// Interrupts the worker so its loops stop at their next check; the thread is null if start
		// was never pressed.
		if (BliskoThread != null) {
			BliskoThread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Same menu resource as MainActivity.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

  	/**
  	 * Both items try a custom tab with no title and a hiding URL bar. If no activity handles it,
  	 * they fall back to a plain ACTION_VIEW intent and ignore any failure of that. Returns true
  	 * for every item, including ids not matched here.
  	 */
  	@Override
	// ловить событие нажатия на пункт меню
	public boolean onOptionsItemSelected(MenuItem item) {
    	// определяем нажатый пункт меню
    	switch (item.getItemId()) {
      		case R.id.action_about:
        	Uri aboutUri = Uri.parse(getString(R.string.abottutajlnk));

        		try {
          			CustomTabsIntent.Builder customTabsIntent1 = new CustomTabsIntent.Builder();
          			customTabsIntent1.setShowTitle(false);
          			customTabsIntent1.enableUrlBarHiding();
          			CustomTabsIntent launchIntent1 = customTabsIntent1.build();
          			launchIntent1.launchUrl(this, aboutUri);
        		} catch (ActivityNotFoundException ex1) {
          			try {
            				Intent intent2 = new Intent(Intent.ACTION_VIEW, aboutUri);
            				startActivity(intent2);
          			} catch (Exception ex2) {
				}
        		}
        	break;
      		case R.id.action_privacy:
		Uri privacyUri = Uri.parse(getString(R.string.polictutajlnk));

          		try {
            			CustomTabsIntent.Builder customTabsIntent2 = new CustomTabsIntent.Builder();
            			customTabsIntent2.setShowTitle(false);
            			customTabsIntent2.enableUrlBarHiding();
            			CustomTabsIntent launchIntent2 = customTabsIntent2.build();
            			launchIntent2.launchUrl(this, privacyUri);
          			} catch (ActivityNotFoundException ex1) {
            				try {
						Intent intent3 = new Intent(Intent.ACTION_VIEW, privacyUri);
              					startActivity(intent3);
            				} catch (Exception ex2) {
            				}
          		}
        	break;
    }

    return true;
  }
}

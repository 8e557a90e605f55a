/*
 * Home screen that shows an image grid, whose taps open PaczkaActivity with the tapped position,
 * and starts the StartApp ad SDK with automatic interstitials. A background runnable sends an HTTP
 * GET with the app id, screen size and language, and reads up to nine lines of the reply. It
 * always passes the result to a main-thread Handler in a Message Bundle. The Handler branches on
 * the returned mode: it may open a link in a custom tab, show a dialog, or store message, button
 * and link values in public static fields. The menu matches BliskoActivity's.
 */
package com.norrara.furniture_for_minecraft_mod;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	/**
	 * Created in onCreate on the main thread; the request thread sends its one result message
	 * here.
	 */
	Handler TutajHndlr;
	/**
	 * Public static values, set to resource defaults in onCreate and replaced by the Handler for
	 * modes 5, 6, 25 and 26, so they can be read outside this activity.
	 */
	public static int strngTutajInstMode;
	public static String strngTutajInstMsg;
	public static String strngTutajInstBtn;
	public static String strngTutajInstLnk;
	/**
	 * Last server result, copied from the message Bundle by the Handler and read later by the
	 * delayed runnables.
	 */
	String URTutajLn;
	String DTutajLn;
	String DTutajTtl;
	String DTutajTxt;
	String URTutajIm;

	/**
	 * Passes the grid position as a decimal string extra "Tutajpos"; for example, the third cell
	 * sends "2".
	 */
	private AdapterView.OnItemClickListener GridViewBigOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

			Intent intent1 = new Intent(MainActivity.this, PaczkaActivity.class);
			intent1.putExtra("Tutajpos", String.valueOf(position));
			startActivity(intent1);
		}
	};

	@Override
	public void onBackPressed() {
    		StartAppAd.onBackPressed(this);
    		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
// --- стартопий ----     
		StartAppSDK.init(this, getString(R.string.startpptutajcod), true);
    		// Interstitials are shown automatically, with 52 seconds set as the gap between ads in
    		// the preferences below.
    		StartAppAd.enableAutoInterstitial();
		StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences()
			.setSecondsBetweenAds(52));

		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Defaults for the static fields; they stay unless the server reply matches one of the
			// storing branches.
			strngTutajInstMsg = getString(R.string.srchtutajerro);
			strngTutajInstBtn = getString(R.string.srchtutajgbck);
			strngTutajInstLnk = "";
			strngTutajInstMode = 0;
		final GridView TutajGridView = findViewById(R.id.grdViewTutajMain);
		TutajGridView.setAdapter(new TutajImgAdapter(this));
		TutajGridView.setOnItemClickListener(GridViewBigOnItemClickListener);
		// Opens the server-supplied link in a custom tab, falling back to a plain VIEW intent
     		final Runnable DispDirectTutajNews = new Runnable() {
         		// Runs on the UI thread after the Handler's delay. It opens URTutajLn in a custom
         		// tab, falls back to ACTION_VIEW, and ignores a failure of the fallback.
         		public void run() {
				try {
					CustomTabsIntent.Builder customTabsIntent1 = new CustomTabsIntent.Builder();
          				customTabsIntent1.setShowTitle(false);
          				customTabsIntent1.enableUrlBarHiding();
          				CustomTabsIntent launchIntent1 = customTabsIntent1.build();
          				launchIntent1.launchUrl(MainActivity.this, Uri.parse(URTutajLn));
				} catch (ActivityNotFoundException ex1) {
              				try {
                					Uri uriUrl = Uri.parse(URTutajLn);
                					Intent intent2 = new Intent(Intent.ACTION_VIEW, uriUrl);
							startActivity(intent2);
						} catch (Exception ex2) {
          					}
				} 
	     		}
		};
		// Shows the server-supplied message dialog
		final Runnable DispTutajDg = new Runnable() {
        	// Non-cancelable dialog with the server's title and text; OK opens DTutajLn with
        	// ACTION_VIEW, and any exception while building or showing it is ignored.
        	public void run() {
		try {
			AlertDialog.Builder builder;
		// The Material alert theme exists only from API 21, so older devices get the default
		// theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(MainActivity.this);
		}
       
        		builder.setCancelable(false);
			builder
				.setMessage(DTutajTxt)
					.setTitle(DTutajTtl)
      							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Uri uriUrl = Uri.parse(DTutajLn);
								Intent intent2 = new Intent(Intent.ACTION_VIEW, uriUrl);
								try {
                							startActivity(intent2);
                						} catch (Exception ex) { }
							}
						})
					.setIcon(android.R.drawable.ic_dialog_info).show();
        	} catch (Exception ex) { }
		}
		};
		// Applies the server response according to its mode
		TutajHndlr = new Handler() {
          		@Override
         		public void handleMessage(Message msg) {
             			// The Bundle always carries all six keys, because the request runnable
             			// fills in empty strings and mode 0 whenever data is missing. So the
             			// string reads here are never null, and mode 0 matches no branch.
             			Bundle bnd = msg.getData();
             				DTutajLn = bnd.getString("Tutajdl");
             				DTutajTtl = bnd.getString("Tutajdt");
             				DTutajTxt = bnd.getString("Tutajdx");
             				URTutajIm = bnd.getString("Tutajui");
				int ISTutajOnMode = bnd.getInt("Tutajonmode");
             				URTutajLn = bnd.getString("Tutajul");
		// Mode 5 with a link starting with "mark" only stores the values and opens nothing. Each
		// branch tests a different mode, so at most one branch runs per message.
		if ((ISTutajOnMode == 5) & DTutajLn.startsWith("mark")) {
			strngTutajInstMsg = DTutajTxt;
			strngTutajInstBtn = DTutajTtl;
			strngTutajInstMode = ISTutajOnMode;
			strngTutajInstLnk = DTutajLn;
			}
		// Mode 3 shows the dialog after 229 ms and stores nothing.
		if ((ISTutajOnMode == 3) & DTutajLn.startsWith("mark")) {
			new Handler().postDelayed(DispTutajDg, 229);
			}
		// Mode 26 needs both links to start with "http"; it stores the values with mode 6 and
		// opens URTutajLn after 74 ms.
		if ((ISTutajOnMode == 26) & URTutajLn.startsWith("http") & DTutajLn.startsWith("http")) {
			strngTutajInstMsg = DTutajTxt;
			strngTutajInstBtn = DTutajTtl;
			strngTutajInstMode = 6;
			strngTutajInstLnk = DTutajLn;
			new Handler().postDelayed(DispDirectTutajNews, 74);
		}

		// Mode 2 only opens URTutajLn and stores nothing.
		if ((ISTutajOnMode == 2) & URTutajLn.startsWith("http")) {
			new Handler().postDelayed(DispDirectTutajNews, 74);
		}
		// Mode 25 stores the values with mode 5 and opens URTutajLn.
		if ((ISTutajOnMode == 25) & URTutajLn.startsWith("http") & DTutajLn.startsWith("mark")) {
			   strngTutajInstMsg = DTutajTxt;
			   strngTutajInstBtn = DTutajTtl;
			   strngTutajInstMode = 5;
			   strngTutajInstLnk = DTutajLn;
				new Handler().postDelayed(DispDirectTutajNews, 74);
		}
		// Mode 6 stores the values when DTutajLn starts with "http" and opens nothing.
		if ((ISTutajOnMode == 6) & DTutajLn.startsWith("http")) {
			   strngTutajInstMsg = DTutajTxt;
			   strngTutajInstBtn = DTutajTtl;
			   strngTutajInstMode = ISTutajOnMode;
			   strngTutajInstLnk = DTutajLn;
		}
           		}
       	};
/////////// http req
Runnable rnblImGetTutaj = new Runnable() {
	// Runs on its own thread. Results start as empty strings and mode 0, so a failed request still
	// sends a message that the Handler ignores.
	public void run() {
	String NwTtl = "";
	String NwTxt = "";
	String NwIm = "";
	String NwLn = "";
	String DlLn = "";
	int NwMode = 0;
	String txtidTutaj = getString(R.string.aptutajcod);
		 // Obtained from the Handler itself, so sendMessage delivers it to that Handler.
		 Message msg = TutajHndlr.obtainMessage();
			Bundle bndl = new Bundle();
			 DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
          		 		String UsrLang = Locale.getDefault().getLanguage();
					int dspWdth = metrics.widthPixels;
					int dspHght = metrics.heightPixels;

try
{
	// The base address comes from the apps.server system property when it is set, otherwise a
	// built-in default. The query carries the app id from resources, the pixel width and height,
	// and the locale language code such as "en".
	HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("apps.server", "https://apps.example") + "/app/?i=" + txtidTutaj + "&w=" + String.valueOf(dspWdth) + "&h=" + String.valueOf(dspHght) + "&l=" + UsrLang).openConnection();
	c.connect();
try
{
	// Any status other than 200 leaves the defaults in place.
	if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
			String line;
			// Ten slots, but the loop fills at most indices 0 to 8. Lines after the ninth are not
			// stored, and slots left unfilled stay empty.
			String[] TutajFld ={"","","","","","","","","",""};
/*
			code = 0
			image = 1
			link = 2
			title = 3
			text = 4
			goal_link = 5
*/
		int NTutajIdxG = 0;
			while (((line = reader.readLine()) != null) & (NTutajIdxG < 9)) {
			TutajFld[NTutajIdxG] = line;
			NTutajIdxG += 1;
		}
				NwMode = Integer.parseInt(TutajFld[0]);
		// Mode 0 keeps every other field empty.
		if (NwMode != 0){
			NwIm = TutajFld[1];
			NwLn = TutajFld[2];
			NwTxt = TutajFld[4];
			NwTtl = TutajFld[3];
			DlLn = TutajFld[5];
			}
}
} catch (Exception ex) {
}finally {
	// Disconnects whether or not reading succeeded; a failure here is ignored.
	try {
          				c.disconnect();
     				} catch (Exception ex) {
     			     }
 		}
}catch (Exception ex) {
} 			
// Reached after success or after a caught failure, so each request ends in one message to the
// Handler.
bndl.putString("Tutajdx", NwTxt);
bndl.putString("Tutajui", NwIm);
bndl.putString("Tutajul", NwLn);
bndl.putInt("Tutajonmode", NwMode);
bndl.putString("Tutajdt", NwTtl);
bndl.putString("Tutajdl", DlLn);
msg.setData(bndl);
	TutajHndlr.sendMessage(msg);
}
};
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// With an active network, the grid appears after 1631 ms while the request runs; without
		// one, it is shown at once and no request is made.
		if (activeNetInfo != null) {
			new Handler().postDelayed(showGridRunnable, 1631);
      		new Thread(rnblImGetTutaj).start();
      		} else {
	     		TutajGridView.setVisibility(View.VISIBLE);
		}
		}

  private Runnable showGridRunnable = new Runnable() {
      public void run() {
        // Looks the grid up again because the onCreate local is out of scope here.
        final GridView visibleGrdView = findViewById(R.id.grdViewTutajMain);
        visibleGrdView.setVisibility(View.VISIBLE);
      }
    };


	/**
	 * Same menu resource as BliskoActivity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}


	/**
	 * Same handling as BliskoActivity: custom tab first, ACTION_VIEW as fallback, failures
	 * ignored, and true returned for every item.
	 */
	@Override
	// событие толчка меню
	public boolean onOptionsItemSelected(MenuItem item) {
		// определяем нажатый подъект меню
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

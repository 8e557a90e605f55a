/*
 * Shows a swipeable pager of preview images read from the "paczka" assets folder, opening at the
 * page number given in the "Tutajpos" string extra. onCreate lists the folder once and stores the
 * names and their count in fields. The inner adapter reads those fields to size the pager and to
 * load each page's image. The install button opens BliskoActivity, and the menu opens the about
 * and privacy links the same way as the other screens.
 */
package com.norrara.furniture_for_minecraft_mod;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class PaczkaActivity extends AppCompatActivity {
    ViewPager TutajViewPager;
    /**
     * Page count for the adapter; 0 when the asset listing failed.
     */
    int CountPaczkaFiles;
    /**
     * Asset names in the order the AssetManager lists them; page n shows entry n.
     */
    String PaczkaFileList[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paczka);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final Button TutajInstButton = findViewById(R.id.BtnTutajInstall);
        // The extra must be present and hold a decimal integer, since parseInt throws on null or
        // on non-numeric text.
        int TutajPositionPaczka = Integer.parseInt(getIntent().getStringExtra("Tutajpos"));

        TutajInstButton.setOnClickListener(
                new Button.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        Intent install_tutaj = new Intent(PaczkaActivity.this, BliskoActivity.class);
                        startActivity(install_tutaj);
                    }
                }
        );

        AssetManager assetsPaczka = getResources().getAssets();
        try {
            // If listing throws, the array stays null and the next line sets the count to 0, which
            // gives an empty pager.
            PaczkaFileList = assetsPaczka.list("paczka");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if( PaczkaFileList != null )CountPaczkaFiles = PaczkaFileList.length; else CountPaczkaFiles = 0;
        TutajViewPager = findViewById(R.id.TutajViewPagerPaczka);
        TutajViewPager.setAdapter(new PaczkaImageAdapter());
        // Runs after setAdapter so the pager already knows the page count when it jumps to the
        // requested page.
        TutajViewPager.setCurrentItem(TutajPositionPaczka);
    }


    class PaczkaImageAdapter extends PagerAdapter {
        /**
         * Inflater taken from the application context and created once per adapter.
         */
        LayoutInflater TutajLayoutInflat = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        @Override
        public int getCount(){
            return CountPaczkaFiles;
        }

        @Override
        public boolean isViewFromObject (View view, Object object){
            // instantiateItem returns the page view itself as its key, so identity comparison
            // finds the page.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position){
            // Inflated with attach set to false and added to the container below, because the
            // pager expects instantiateItem to add the view itself.
            View itemView = TutajLayoutInflat.inflate(R.layout.paczka_pager, container, false);
            ImageView TutajinfoImageView = itemView.findViewById(R.id.imgViewTutajPager);
             TutajinfoImageView.setPadding(7,6,7,6);
             TutajinfoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
             TutajinfoImageView.setBackgroundColor(Color.parseColor("#d4d5d6"));
            try{
                // Opens "paczka/" plus the listed name for this position; on an IOException the
                // page keeps only its padding and grey background.
                InputStream previewStream = getAssets().open("paczka/"+ PaczkaFileList[position]);
                Drawable previewDrawable = Drawable.createFromStream(previewStream,null);
                TutajinfoImageView.setImageDrawable(previewDrawable);
                previewStream.close();

            } catch (IOException e){}

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // The key object is the page view, so it can be removed from the container directly.
            container.removeView((View)object);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same about and privacy handling as on the progress screen; true is returned for every
        // item.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            Uri uriUrl = Uri.parse(getString(R.string.abottutajlnk));
            try {
                CustomTabsIntent.Builder CustomTabsAboutUs = new CustomTabsIntent.Builder();
                CustomTabsAboutUs.setShowTitle(false);
                CustomTabsAboutUs.enableUrlBarHiding();
                CustomTabsIntent CustomTabsOpenAboutUs = CustomTabsAboutUs.build();
                CustomTabsOpenAboutUs.launchUrl(this, uriUrl);
            } catch (android.content.ActivityNotFoundException ex) {
                 try{
                    startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
                } catch (Exception e) {}
            }
        }
        if (id == R.id.action_privacy) {
            Uri uriUrl = Uri.parse((getString(R.string.polictutajlnk)));
            try {
                CustomTabsIntent.Builder CustomTabsPrivacy = new CustomTabsIntent.Builder();
                CustomTabsPrivacy.setShowTitle(false);
                CustomTabsPrivacy.enableUrlBarHiding();
                CustomTabsIntent CustomTabsOpenPrivacy = CustomTabsPrivacy.build();
                CustomTabsOpenPrivacy.launchUrl(this, uriUrl);
            } catch (android.content.ActivityNotFoundException ex) {
                 try{
                    startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
                } catch (Exception e) {}
            }
         }

        return true;
    }
}

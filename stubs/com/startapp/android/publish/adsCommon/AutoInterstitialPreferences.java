/* Stand-in for the StartApp ad SDK, which is not served here: it shows no ad. */
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}

/*
 * Logs each lifecycle event of a Facebook Audience Network interstitial for the start screen under
 * "Tag FB". It keeps no state, and its constructor ignores the activity.
 */
package app.ui.listeners;

import android.util.Log;

import best.app.screenshotcapture.activities.Start_Activity_BestApps2020;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class StartInterstitialAdListener implements InterstitialAdListener {

    public StartInterstitialAdListener(Start_Activity_BestApps2020 activity) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Load failures are logged at error level and not retried.
        Log.e("Tag FB", "Interstitial ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Loading only logs. Showing the ad is not triggered from this listener.
        Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Tag FB", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB", "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial displayed callback
        Log.e("Tag FB", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e("Tag FB", "Interstitial ad dismissed.");
    }
}

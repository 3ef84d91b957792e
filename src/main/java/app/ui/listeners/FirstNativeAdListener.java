/*
 * Shows a loaded Facebook native ad on FirstActivity through showNativeAd. Errors are only logged,
 * and the click, impression and media callbacks are empty.
 */
package app.ui.listeners;

import android.util.Log;

import best.app.screenshotcapture.activities.FirstActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class FirstNativeAdListener implements NativeAdListener {
    public final FirstActivity activity;

    public FirstNativeAdListener(FirstActivity firstActivity) {
        activity = firstActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the instance currently held in activity.nativeAd is shown. A callback for a
        // replaced ad, or one that arrives after nativeAd was cleared to null, is ignored.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        activity.showNativeAd(activity.nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the error message is logged, with no retry.
        Log.e("FB Ad TAG", new StringBuilder().append("The native wasn't loaded yet, Error Code : ").append(adError.getErrorMessage()).toString());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}

/*
 * Handles the arrival of a new j value. It calls a() on the one the activity already holds, stores
 * the new one, binds it into a freshly inflated admob_native view and puts that view in the
 * fl_adplaceholder container.
 */
package app.ui.listeners;

import android.widget.FrameLayout;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.MainActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import e.c.b.a.a.b.j;

public class MainNativeAdLoadedListener implements j.a_2 {
    public final MainActivity activity;

    public MainNativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j nativeAd) {
        // Show the ad.

        if (MainActivity.getNativeAd(activity) != null) {
            MainActivity.getNativeAd(activity).a();
        }
        MainActivity.setNativeAd(activity, nativeAd);
        FrameLayout adContainer = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native, null);

        MainActivity.bindNativeAd(activity,nativeAd, adView);
        // Existing children are removed first so the container holds only the new view.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}

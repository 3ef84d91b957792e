/*
 * Handles callback a(j) for Start_Activity_BestApps2020. It calls a() on the j the activity held
 * before, stores the new j on the activity, inflates the admob_native layout as a
 * UnifiedNativeAdView, has the activity fill that view from the new j, and makes it the only child
 * of fl_adplaceholder.
 */
package app.ui.listeners;

import android.widget.FrameLayout;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.Start_Activity_BestApps2020;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import e.c.b.a.a.b.j;

public class NativeAdLoadedListener implements j.a_2 {

    public final Start_Activity_BestApps2020 activity;

    public NativeAdLoadedListener(Start_Activity_BestApps2020 start_activity_bestApps2020) {

        activity = start_activity_bestApps2020;

    }

    @Override
    public void a(j ad) {

        // Release the previously shown native ad before replacing it
        if(Start_Activity_BestApps2020.getNativeAd(activity) != null){
            Start_Activity_BestApps2020.getNativeAd(activity).a();
        }
        // The new j is stored before its view is built, so the next callback treats it as the
        // previous one.
        Start_Activity_BestApps2020.setNativeAd(activity, ad);

        FrameLayout frameLayout =
                (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
        // Inflating with a null parent means the root's layout parameters are not applied by the
        // inflater.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.admob_native, null);

        Start_Activity_BestApps2020.populateNativeAdView(activity, ad, adView);

        // Clearing first keeps a single ad view in the placeholder, so repeated callbacks do not
        // stack views.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);


    }
}

/*
 * On click, launches MainActivity from FirstActivity and then calls showInterstitialAd. It holds
 * only the activity reference.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import best.app.screenshotcapture.activities.FirstActivity;
import best.app.screenshotcapture.activities.MainActivity;

public class OpenMainListener implements View.OnClickListener {
    public final FirstActivity activity;

    public OpenMainListener(FirstActivity firstActivity) {
        activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        Intent any =
                new Intent(activity, MainActivity.class);
        // The launch is requested before the interstitial call below.
        activity.startActivity(any);
        // Showinterstitial during nevigation
        activity.showInterstitialAd();
    }
}

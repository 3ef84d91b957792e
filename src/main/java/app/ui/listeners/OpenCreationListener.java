/*
 * On click, starts CreationActivity and then calls the start screen's showInterstitialAd. It keeps
 * only the activity reference.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import best.app.screenshotcapture.activities.CreationActivity;
import best.app.screenshotcapture.activities.Start_Activity_BestApps2020;

public class OpenCreationListener implements View.OnClickListener {

    public final Start_Activity_BestApps2020 activity;

    public OpenCreationListener(Start_Activity_BestApps2020 start_activity_bestApps2020) {
        activity = start_activity_bestApps2020;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CreationActivity.class);
        activity.startActivity(intent);
        // Runs after startActivity, so the launch is requested before the interstitial call.
        activity.showInterstitialAd();
    }
}

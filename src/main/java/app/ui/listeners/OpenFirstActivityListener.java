/*
 * On click, starts FirstActivity and then calls the start screen's showInterstitialAd. It holds
 * nothing but the activity reference.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import best.app.screenshotcapture.activities.FirstActivity;
import best.app.screenshotcapture.activities.Start_Activity_BestApps2020;

public class OpenFirstActivityListener implements View.OnClickListener {

    public final Start_Activity_BestApps2020 activity;

    public OpenFirstActivityListener(Start_Activity_BestApps2020 start_activity_bestApps2020) {
        activity = start_activity_bestApps2020;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FirstActivity.class);
        activity.startActivity(intent);
        // Runs after startActivity, so navigation is requested first.
        activity.showInterstitialAd();
    }
}

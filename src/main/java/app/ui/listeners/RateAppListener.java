package app.ui.listeners;

import android.view.View;

import best.app.screenshotcapture.activities.Start_Activity_BestApps2020;

public class RateAppListener implements View.OnClickListener {

    public final Start_Activity_BestApps2020 activity;

    public RateAppListener(Start_Activity_BestApps2020 start_activity_bestApps2020) {
        activity = start_activity_bestApps2020;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(new StringBuilder().append("market://details?id=").append(activity.getPackageName()).toString());
    }
}

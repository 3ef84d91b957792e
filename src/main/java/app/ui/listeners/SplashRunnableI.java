package app.ui.listeners;

import best.app.screenshotcapture.activities.SplashScreen;

public class SplashRunnableI implements Runnable {

    public final SplashScreen activity;

    public SplashRunnableI(SplashScreen activity) {

        this.activity = activity;

    }

    @Override
    public void run() {
        // Only calls startNextActivity for the stored splash activity.
        SplashScreen.startNextActivity(activity);
    }
}

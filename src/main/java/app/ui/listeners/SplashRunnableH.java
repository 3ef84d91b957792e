package app.ui.listeners;

import best.app.screenshotcapture.activities.SplashScreen;

public class SplashRunnableH implements Runnable {
    public final SplashScreen activity;

    public SplashRunnableH(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Forwards to startNextActivity with the splash activity it was built with.
        SplashScreen.startNextActivity(activity);
    }
}

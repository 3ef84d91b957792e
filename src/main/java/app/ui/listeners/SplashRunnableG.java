package app.ui.listeners;

import best.app.screenshotcapture.activities.SplashScreen;

public class SplashRunnableG implements Runnable {
    public final SplashScreen activity;

    public SplashRunnableG(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hands the splash activity to startNextActivity and does nothing else.
        SplashScreen.startNextActivity(activity);
    }
}

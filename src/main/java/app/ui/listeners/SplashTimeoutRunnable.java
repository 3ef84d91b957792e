/*
 * Calls SplashScreen.startNextActivity when run, with the same body as SplashNoAdRunnable and no
 * other logic.
 */
package app.ui.listeners;

import best.app.screenshotcapture.activities.SplashScreen;

public class SplashTimeoutRunnable implements Runnable {
    public final SplashScreen activity;

    public SplashTimeoutRunnable(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashScreen.startNextActivity(activity);
    }
}

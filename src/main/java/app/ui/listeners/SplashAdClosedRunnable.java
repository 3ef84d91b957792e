/*
 * Runnable that hands its stored splash activity to SplashScreen.startNextActivity, which leads on
 * only while that activity is not already finishing.
 */
package app.ui.listeners;

import best.app.screenshotcapture.activities.SplashScreen;

public class SplashAdClosedRunnable implements Runnable {

    public final SplashScreen activity;

    public SplashAdClosedRunnable(SplashScreen activity) {

        this.activity = activity;

    }

    @Override
    public void run() {
        // Only calls startNextActivity for the stored splash activity.
        SplashScreen.startNextActivity(activity);
    }
}

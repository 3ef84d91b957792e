/*
 * Calls SplashScreen.startNextActivity when run. SplashInterstitialListener posts it after
 * SPLASH_TIME when the interstitial fails.
 */
package app.ui.listeners;

import best.app.screenshotcapture.activities.SplashScreen;

public class SplashNoAdRunnable implements Runnable {
    public final SplashScreen activity;

    public SplashNoAdRunnable(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashScreen.startNextActivity(activity);
    }
}

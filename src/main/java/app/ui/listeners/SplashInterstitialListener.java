package app.ui.listeners;

import android.util.Log;

import best.app.screenshotcapture.activities.SplashScreen;

import e.c.b.a.a.b_2;

/**
 * Only d() and a(int) log anything. A loaded ad is shown; a failed or closed one leads on.
 */
public class SplashInterstitialListener extends b_2 {

    public final SplashScreen activity;

    public SplashInterstitialListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        Log.e("TAG Admob", "The interstitial loaded.");
        activity.showInterstitialAd();
    }

    @Override
    public void c() {
    }

    @Override
    public void a(int errorCode) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
        // No ad: the next screen follows after the short splash time.
        activity.handler.postDelayed(new SplashNoAdRunnable(activity), SplashScreen.SPLASH_TIME);
    }

    @Override
    public void e() {
    }

    @Override
    public void a() {
        // The ad was closed: the next screen follows at once.
        activity.handler.post(new SplashAdClosedRunnable(activity));
    }
}

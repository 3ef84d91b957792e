package app.ui.listeners;

import android.util.Log;

import best.app.screenshotcapture.activities.SplashScreen;

import e.c.b.a.a.b_2;

/**
 * Only d() and a(int) log anything. The other overrides and the constructor have empty bodies.
 */
public class SplashInterstitialListener extends b_2 {

    public SplashInterstitialListener(SplashScreen activity) {
    }

    @Override
    public void d() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }

    @Override
    public void c() {
    }

    @Override
    public void a(int errorCode) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
    }

    @Override
    public void e() {
    }

    @Override
    public void a() {
    }
}

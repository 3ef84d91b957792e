// Stand-in for Google Mobile Ads com.google.android.gms.ads.InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.c.b.a.a.b_2;
import e.c.b.a.a.d_2;

/**
 * Never goes online: every load fails with 3 (no fill) on the main thread, so it is never loaded
 * and show() shows nothing.
 */
public class InterstitialAd {

    public b_2 adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(b_2 listener) {
        adListener = listener;
    }

    public void loadAd(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.a(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

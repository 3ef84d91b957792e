/*
 * Extends b_2 and overrides its methods only to log: d() logs a loaded message, a(int) logs the
 * error code, and the other overrides do nothing. The activity argument is not kept.
 */
package app.editor;

import android.util.Log;

import best.app.screenshotcapture.imageeditor.EditImageActivity;

public class EditorInterstitialAdListener extends e.c.b.a.a.b_2 {

    public EditorInterstitialAdListener(EditImageActivity activity) {

    }

    @Override
    public void d() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }

    @Override
    public void a(int errorCode) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
    }

    @Override
    public void e() {

    }

    @Override
    public void c() {

    }

    @Override
    public void a() {

    }
}

package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import e.e.a.E;
import e.e.a.K;

/**
 * Repeats the success-path load once, after the failure delay, then hides the loading view.
 */
public class DelayedImageLoader implements Runnable {
    public final ImageLoadCallback callback;

    public DelayedImageLoader(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        K load = E.a().a(callback.loader.activity.resultUri);
        load.c.a(256, 256);
        load.a();
        // Passes null instead of an ImageLoadCallback, so this attempt schedules no further retry.
        load.a(callback.loader.activity.placeholder, null);
        callback.loader.activity.loadingView.setVisibility(View.GONE);
    }
}

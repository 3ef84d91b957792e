package app.ui.listeners;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import e.e.a.E;
import e.e.a.K;
import e.e.a.l;

public class ImageLoadCallback implements l {
    public final CacheImageLoader loader;

    public ImageLoadCallback(CacheImageLoader loader) {
        this.loader = loader;
    }


    /**
     * Posts a DelayedImageLoader 1000 ms later. new Handler() binds to the calling thread's
     * looper, so this must run on a looper thread.
     */
    @Override
    public void a(Exception e) {
        // Retries the load once after a short delay
        new Handler().postDelayed(new DelayedImageLoader(this), 1000);
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess() {
        // Loads the same resultUri again with no callback, then hides the loading view.
        K load = E.a().a(loader.activity.resultUri);
        load.c.a(256, 256);
        load.a();
        load.a(loader.activity.placeholder, null);
        loader.activity.loadingView.setVisibility(View.GONE);
    }
}

/*
 * Receives the outcome of CacheImageLoader's Picasso load. A failure posts a DelayedImageLoader
 * one second later on a new Handler, and a success repeats the same load without a callback and
 * hides the loading view.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoadCallback implements Callback {
    public final CacheImageLoader loader;

    public ImageLoadCallback(CacheImageLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onError(Exception e) {
        // Retries the load once after a short delay
        new Handler().postDelayed(new DelayedImageLoader(this), 1000);
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess() {
        // The repeat passes a null callback, so onSuccess does not run again for it.
        RequestCreator load = Picasso.get().load(loader.activity.resultUri);
        load.resize(256, 256);
        load.centerCrop();
        load.into(loader.activity.placeholder, null);
        loader.activity.loadingView.setVisibility(View.GONE);
    }
}

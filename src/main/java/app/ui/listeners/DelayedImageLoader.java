/*
 * Runs as the delayed retry posted by ImageLoadCallback.onError: it repeats the 256 by 256
 * center-cropped load of the activity's resultUri and hides the loading view.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DelayedImageLoader implements Runnable {
    public final ImageLoadCallback callback;

    public DelayedImageLoader(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        RequestCreator load = Picasso.get().load(callback.loader.activity.resultUri);
        load.resize(256, 256);
        load.centerCrop();
        // No callback is passed, so a second failure ends the retries; the loading view is hidden
        // as soon as the load is started.
        load.into(callback.loader.activity.placeholder, null);
        callback.loader.activity.loadingView.setVisibility(View.GONE);
    }
}

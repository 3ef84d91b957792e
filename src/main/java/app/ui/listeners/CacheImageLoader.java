/*
 * Turns the activity's resultFile into a content URI through the app's FileProvider and starts a
 * Picasso load of it, resized to 256 by 256 and center-cropped, into the placeholder view.
 * ImageLoadCallback then reacts to the outcome of that load.
 */
package app.ui.listeners;

import android.support.v4.content.FileProvider;

import best.app.screenshotcapture.activities.SaveImageActivity;

import app.utils.AppState;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CacheImageLoader implements Runnable {
    public final SaveImageActivity activity;

    public CacheImageLoader(SaveImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        AppState.log("Cache File:- ", String.valueOf(activity.resultFile));
        // Stored on the activity because ImageLoadCallback and DelayedImageLoader read resultUri
        // from there later.
        activity.resultUri = FileProvider.getUriForFile(activity, "best.app.screenshotcapture.provider", activity.resultFile);
        RequestCreator load = Picasso.get().load(activity.resultUri);
        load.resize(256, 256);
        load.centerCrop();
        load.into(activity.placeholder, new ImageLoadCallback(this));
    }
}

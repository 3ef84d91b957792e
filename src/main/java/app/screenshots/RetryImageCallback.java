/*
 * Picasso callback for a gallery thumbnail. It hides the thumbnail's progress bar on success and,
 * on error, schedules one more load of the same Uri a second later.
 */
package app.screenshots;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.squareup.picasso.Callback;

public class RetryImageCallback implements Callback {
    public final Uri uri;
    public final ScreenshotsFragment.ScreenshotsAdapter.ScreenshotViewHolder holder;

    public RetryImageCallback(ScreenshotsFragment.ScreenshotsAdapter screenshotsAdapter, Uri uri, ScreenshotsFragment.ScreenshotsAdapter.ScreenshotViewHolder holder) {
        this.uri = uri;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        this.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        // new Handler() binds to the calling thread's Looper, which must exist when this runs.
        new Handler().postDelayed(new RetryLoadRunnable(this), 1000L);
    }
}

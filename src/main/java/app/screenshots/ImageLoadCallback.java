/*
 * Picasso callback for a full-size page. It hides the page's progress bar once the image loads; on
 * error it does nothing, so the bar stays visible.
 */
package app.screenshots;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {
    public final ProgressBar progressBar;

    public ImageLoadCallback(ScreenSlideFragment screenSlideFragment, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
    }
}

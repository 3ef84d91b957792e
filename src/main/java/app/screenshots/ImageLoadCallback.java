package app.screenshots;

import android.annotation.SuppressLint;
import android.widget.ProgressBar;

/**
 * Hides the page's progress bar once the image loads; on failure it stays visible.
 */
public class ImageLoadCallback implements e.e.a.l {
    public final ProgressBar progressBar;

    public ImageLoadCallback(ScreenSlideFragment screenSlideFragment, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess() {
        this.progressBar.setVisibility(8);
    }

    @Override
    public void a(Exception e) {
    }
}

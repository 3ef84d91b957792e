package app.screenshots;

import android.view.View;

import e.e.a.E;
import e.e.a.K;

/**
 * Reloads the thumbnail at 256x256 and hides the progress bar. Passing no callback means no
 * further retries.
 */
public class RetryLoadRunnable implements Runnable {
    public final RetryImageCallback owner;

    public RetryLoadRunnable(RetryImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        K request = E.a().a(owner.uri);
        request.c.a(256, 256);
        request.a();
        request.a(this.owner.holder.thumbnail, null);
        this.owner.holder.progressBar.setVisibility(View.GONE);
    }
}

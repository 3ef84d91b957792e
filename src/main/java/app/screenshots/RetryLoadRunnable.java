/*
 * Retries a thumbnail load with the same 256 by 256 centre-cropped request and no callback, so a
 * second failure is not retried again.
 */
package app.screenshots;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class RetryLoadRunnable implements Runnable {
    public final RetryImageCallback owner;

    public RetryLoadRunnable(RetryImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RequestCreator request = Picasso.get().load(owner.uri);
        request.resize(256, 256);
        request.centerCrop();
        request.into(this.owner.holder.thumbnail, null);
        // The bar is hidden as soon as the request is queued, not when the load completes.
        this.owner.holder.progressBar.setVisibility(View.GONE);
    }
}

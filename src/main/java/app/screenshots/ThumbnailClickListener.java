/*
 * Opens the full-screen viewer for a tapped gallery thumbnail, after a short fade on the tapped
 * view as feedback.
 */
package app.screenshots;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import best.app.screenshotcapture.activities.ScreenshotDisplayActivity;
import app.utils.AppState;

public class ThumbnailClickListener implements View.OnClickListener {
    public final int position;

    public ThumbnailClickListener(ScreenshotsFragment.ScreenshotsAdapter screenshotsAdapter, int i) {
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Fades to half opacity and back: one repeat in REVERSE mode returns alpha to 1, taking 5
        // ms each way.
        AlphaAnimation anim = new AlphaAnimation(1.0F, 0.5F);
        anim.setDuration(5L);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(1);
        anim.setRepeatMode(AlphaAnimation.REVERSE);
        v.startAnimation(anim);
        // The position is passed through AppState.currentPosition; the intent carries no extras.
        AppState.currentPosition = this.position;
        // The viewer is started from AppState.currentActivity rather than the view's context, so
        // that field must be set.
        AppState.currentActivity.startActivity(new Intent(AppState.currentActivity, ScreenshotDisplayActivity.class));
    }
}

/*
 * Toggles the slideshow's chrome when a page image is tapped. The shared state lives in static
 * fields of ScreenshotDisplayActivity: the action bar layout, the delete button and the
 * isToolbarHidden flag. Each tap flips the flag, so the next tap takes the other branch.
 */
package app.screenshots;

import a.b.l.a.D;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import best.app.screenshotcapture.activities.ScreenshotDisplayActivity;

public class FullscreenToggleListener implements View.OnClickListener {
    public final ScreenSlideFragment fragment;

    public FullscreenToggleListener(ScreenSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        LinearLayout actionBarLayout = ScreenshotDisplayActivity.actionBarLayout;
        // A set flag leads to hiding the bar and delete button and clearing the flag. Going by the
        // code, the flag is therefore set while the bar is showing.
        if (ScreenshotDisplayActivity.isToolbarHidden) {
            fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(5894);
            actionBarLayout.animate().translationYBy(D.b(fragment.getActivity())).translationY(0.0f).setDuration(200);
            actionBarLayout.setVisibility(View.GONE);
            ScreenshotDisplayActivity.deleteConfirmButton.setVisibility(View.GONE);
            ScreenshotDisplayActivity.isToolbarHidden = false;
            return;
        }
        // In this branch the bar is slid and made visible, and the flag is set so the next tap
        // hides it.
        fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(1280);
        actionBarLayout.animate().translationYBy(0.0f).translationY(D.b(fragment.getActivity())).setDuration(200);
        actionBarLayout.setVisibility(View.VISIBLE);
        // The bar comes back with its delete button, which a page change or the hide above took away.
        ScreenshotDisplayActivity.deleteConfirmButton.setVisibility(View.VISIBLE);
        ScreenshotDisplayActivity.isToolbarHidden = true;
    }
}

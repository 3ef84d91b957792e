/*
 * Keeps AppState.currentPosition equal to the page the pager shows, so actions such as deleting
 * the screenshot act on the visible page. Every page change also hides the delete-confirm button.
 */
package app.ui.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;

import best.app.screenshotcapture.activities.ScreenshotDisplayActivity;

import app.utils.AppState;

public class ScreenPageChangeListener implements ViewPager.OnPageChangeListener {

    public ScreenPageChangeListener(ScreenshotDisplayActivity screenshotDisplayActivity) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        AppState.currentPosition = i;
        // Reached through a static field, so the display activity must have set it before any page
        // change.
        ScreenshotDisplayActivity.deleteConfirmButton.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}

/*
 * Keeps activity.isDrawerOpen and the toolbar drawer icon in step with the drawer's slide
 * position. Only onDrawerSlide does any work; the open, closed and state callbacks are empty.
 */
package app.ui.listeners;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import best.app.screenshotcapture.activities.CreationActivity;

public class DrawerSlideListener implements DrawerLayout.DrawerListener {

    public final CreationActivity activity;

    public DrawerSlideListener(CreationActivity creationActivity) {
        activity = creationActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

        // The drawer counts as fully open once it is almost completely slid out
        final boolean isFinishedToogle = slideOffset >= 0.995;
        // For example, an offset of 0.996 marks the drawer open, while 0.5 marks it closed and
        // sets the icon progress to 0.5.
        if (isFinishedToogle) {
            activity.isDrawerOpen = true;
        } else {
            activity.isDrawerOpen = false;
            activity.iconDrawable.setProgress(slideOffset);
        }

        // The icon mirrors only near full open. setProgress on the next lines runs in both
        // branches, so the icon always tracks the offset.
        activity.iconDrawable.mirrored = activity.isDrawerOpen;
        activity.iconDrawable.invalidateSelf();
        activity.iconDrawable.setProgress(slideOffset);

    }
}

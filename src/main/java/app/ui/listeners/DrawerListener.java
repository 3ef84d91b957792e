/*
 * Ties the drawer's slide position to the activity's progress drawable and its dialogShown flag;
 * only onDrawerSlide has a body.
 */
package app.ui.listeners;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import best.app.screenshotcapture.activities.MainActivity;

public class DrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        boolean draweropened;
        // Treats an offset of at least 0.995 as fully open. For example, 1.0 sets dialogShown and
        // mirrored to true, while 0.5 sets both to false and the progress to 0.5.
        if (slideOffset >= .995) {
            draweropened = true;

        } else {
            draweropened = false;
            activity.progressDrawable.setProgress(slideOffset);

        }
        activity.dialogShown=draweropened;
        activity.progressDrawable.mirrored = activity.dialogShown;
        activity.progressDrawable.invalidateSelf();
        activity.progressDrawable.setProgress(slideOffset);
    }

    public DrawerListener(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Hosts ColorChangeFragment in the colorid container, after clearing any selection left in
 * AppState.
 */
package best.app.screenshotcapture.activities;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;

import best.app.screenshotcapture.R;

import app.screenshots.ColorChangeFragment;

import app.utils.AppState;

public class ColorActivity extends FragmentActivity {

    public static FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);

        // Static field: each onCreate overwrites it with this instance's manager.
        fragmentManager = getSupportFragmentManager();

        // Without this, the selection shared through AppState would carry over into this screen.
        if (AppState.selectedPositions.size() != 0){
            AppState.selectedPositions.clear();
        }

        ColorChangeFragment colorFragment = new ColorChangeFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_to_current, R.anim.current_to_left, R.anim.left_to_current, R.anim.current_to_right);
        fragmentTransaction.replace(R.id.colorid, colorFragment);
        // Commits even after state has been saved, rather than throwing; the change may then be
        // lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


}

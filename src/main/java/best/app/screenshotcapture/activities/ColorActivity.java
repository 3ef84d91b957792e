package best.app.screenshotcapture.activities;

import a.b.k.a.E;
import a.b.k.a.c_2;
import a.b.k.a.m;
import a.b.k.a.q;

import android.os.Bundle;

import best.app.screenshotcapture.R;

import app.screenshots.ColorChangeFragment;

import app.screenshot.core.util.AppState;

public class ColorActivity extends m {

    /**
     * Static, and replaced on every onCreate.
     */
    public static q fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);

        fragmentManager = l();

        // Clears any earlier selection so the color screen starts with nothing selected.
        if (AppState.selectedItems.size() != 0){
            AppState.selectedItems.clear();
        }

        ColorChangeFragment colorFragment = new ColorChangeFragment();
        E fragmentTransaction = fragmentManager.a();
        // Animations are set before the fragment is added.
        fragmentTransaction.a(R.anim.right_to_current, R.anim.current_to_left, R.anim.left_to_current, R.anim.current_to_right);
        fragmentTransaction.a(R.id.colorid, colorFragment);
        ((c_2) fragmentTransaction).a(true);
    }


}

package app.screenshots;

import android.view.View;

import best.app.screenshotcapture.R;
import com.capture.app.util.AppState;
import com.capture.app.util.PrefKey;

/**
 * Confirms the picked color and saves the touch point and color to prefs.
 */
public class ColorPickerOkListener implements View.OnClickListener {
    public final ColorChangeFragment fragment;

    public ColorPickerOkListener(ColorChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The listener is told only when colorChanged is set; the prefs are saved either way.
        if (AppState.colorChanged) {
            AppState.colorListener.onColorSelected(fragment.selectedColor);
        }
        AppState.setPref(fragment.c(), PrefKey.TOUCH_X, fragment.touchX);
        AppState.setPref(fragment.c(), PrefKey.TOUCH_Y, fragment.touchY);
        AppState.setPref(fragment.c(), PrefKey.SELECTED_COLOR, fragment.selectedColor);
        AppState.showMessage(fragment.c(),
                fragment.c().getResources().getString(R.string.ovelay_color_changed));

    }
}

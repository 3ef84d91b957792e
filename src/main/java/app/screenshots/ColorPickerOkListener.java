/*
 * Handles the picker's OK button. It passes the colour to the shared colour listener when the
 * colour-changed flag is set, then saves the touch point and colour as preferences and shows a
 * confirmation toast.
 */
package app.screenshots;

import android.view.View;

import best.app.screenshotcapture.R;
import app.utils.AppState;
import app.utils.PrefKey;

public class ColorPickerOkListener implements View.OnClickListener {
    public final ColorChangeFragment fragment;

    public ColorPickerOkListener(ColorChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without the flag the listener is not called, but the values below are still saved.
        if (AppState.colorChanged) {
            AppState.colorListener.onColorSelected(fragment.selectedColor);
        }
        AppState.putPref(fragment.getActivity(), PrefKey.TOUCH_X, fragment.touchX);
        AppState.putPref(fragment.getActivity(), PrefKey.TOUCH_Y, fragment.touchY);
        AppState.putPref(fragment.getActivity(), PrefKey.widgetColor, fragment.selectedColor);
        AppState.showToast(fragment.getActivity(),
                fragment.getActivity().getResources().getString(R.string.ovelay_color_changed));

    }
}

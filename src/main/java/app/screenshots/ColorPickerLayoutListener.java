/*
 * Finishes the picker setup once the swatch has been laid out. It sizes the gradient to the swatch
 * width, paints both swatches with the current colour, and restores the saved touch point and its
 * crosshair.
 */
package app.screenshots;

import android.view.ViewTreeObserver;

import app.utils.AppState;
import app.utils.PrefKey;

public class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ColorChangeFragment fragment;

    public ColorPickerLayoutListener(ColorChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once, even though later layouts also fire the
        // observer.
        fragment.selectedColorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.gradientRadius = fragment.selectedColorView.getWidth();
        fragment.selectedColorView.setBackground(fragment.createGradientDrawable(fragment.selectedColor));
        // Both swatches share one drawable instance.
        fragment.selectedColorLightView.setBackground(fragment.selectedColorView.getBackground());
        fragment.touchX = (Integer) AppState.getPref(fragment.getActivity(), PrefKey.TOUCH_X);
        fragment.touchY = (Integer) AppState.getPref(fragment.getActivity(), PrefKey.TOUCH_Y);
        fragment.drawCrosshair(fragment.colorBox, fragment.touchX, fragment.touchY);
    }
}

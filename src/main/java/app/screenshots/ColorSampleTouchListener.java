/*
 * Picks a colour from the picker image wherever the user touches, for each touch event it
 * receives. It then pushes that colour into the fragment's swatches and crosshair.
 */
package app.screenshots;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ColorSampleTouchListener implements View.OnTouchListener {
    public final ColorChangeFragment fragment;

    public ColorSampleTouchListener(ColorChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int yAdj;
        fragment.touchX = (int) event.getX();
        fragment.touchY = (int) event.getY();
        // Points on or beyond an edge are ignored, but touchX and touchY already hold them and the
        // event is still consumed.
        if (fragment.touchX <= 0 || fragment.touchY <= 0 || fragment.touchX >= v.getWidth() || fragment.touchY >= v.getHeight()) {
            return true;
        }
        int color;
        try {
            ImageView imageView = (ImageView) v;
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // Scales the view point into bitmap pixels; for example, touchX 150 in a 300-pixel
            // view over a 600-pixel bitmap gives x = 300.
            int x = (int) (((double) fragment.touchX) * (((double) bitmap.getWidth()) / ((double) imageView.getWidth())));
            int y = (int) (((double) fragment.touchY) * (((double) bitmap.getHeight()) / ((double) imageView.getHeight())));
            int sumRed = 0;
            int count = 0;
            int sumBlue = 0;
            int sumGreen = 0;
            // average the 3x3 pixels around the touch point; pixels outside the bitmap are skipped
            for (int xAdj = x - 1; xAdj <= x + 1; xAdj++) {
                for (yAdj = y - 1; yAdj <= y + 1; yAdj++) {
                    try {
                        int pixel = bitmap.getPixel(xAdj, yAdj);
                        sumRed += Color.red(pixel);
                        sumGreen += Color.green(pixel);
                        sumBlue += Color.blue(pixel);
                        count++;
                    } catch (Exception e) {
                    }
                }
            }
            // Integer division truncates each channel. At a bitmap corner only 4 of the 9 pixels
            // exist, so count is 4. If count were 0, the division would throw and the outer catch
            // would yield black.
            color = Color.rgb(sumRed / count, sumGreen / count, sumBlue / count);
        } catch (Exception e2) {
            // Any failure, such as a drawable that is not a BitmapDrawable, falls back to opaque
            // black.
            color = Color.rgb(0, 0, 0);
        }
        fragment.selectedColor = color;
        fragment.selectedColorView.setBackground(fragment.createGradientDrawable(fragment.selectedColor));
        fragment.selectedColorLightView.setBackground(fragment.selectedColorView.getBackground());
        fragment.drawCrosshair(fragment.colorBox, fragment.touchX, fragment.touchY);
        // Returning true keeps move events coming, so dragging updates the colour continuously.
        return true;
    }
}

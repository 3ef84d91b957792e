/*
 * Runs a colour picker screen made of a colour image the user touches, two preview swatches and an
 * OK button. onCreateView inflates a portrait or landscape layout, loads the saved colour and
 * wires four helper listeners that all read and write this fragment's public fields. After the
 * first layout, ColorPickerLayoutListener sizes the gradient and redraws the saved crosshair. Each
 * touch goes through ColorSampleTouchListener, which samples a new colour and redraws. OK, through
 * ColorPickerOkListener, stores touchX, touchY and selectedColor. createGradientDrawable and
 * drawCrosshair are the shared drawing helpers those listeners call.
 */
package app.screenshots;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.MainActivity;
import best.app.screenshotcapture.tools.MyApplication;
import app.utils.AppState;
import app.utils.PrefKey;

public class ColorChangeFragment extends android.support.v4.app.Fragment {
    public ImageView colorBox;
    public ImageView selectedColorView;
    public ImageView selectedColorLightView;
    public ImageView okButton;
    /**
     * Touch coordinates are in the colour box view's pixels, not bitmap pixels; drawCrosshair
     * scales them.
     */
    public int touchX;
    public int touchY;
    /**
     * Starts as the saved widget colour and is replaced by each sampled touch.
     */
    public int selectedColor;
    /**
     * Stays 0 until the layout listener sets it to the swatch width.
     */
    public int gradientRadius;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The portrait and landscape layouts must both define the four view ids looked up below.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = inflater.inflate(R.layout.fragment_change_color, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_change_color_land, container, false);
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        colorBox = (ImageView) view.findViewById(R.id.iv_change_color_colorbox);
        selectedColorView = (ImageView) view.findViewById(R.id.iv_change_color_selected_color);
        selectedColorLightView = (ImageView) view.findViewById(R.id.iv_change_color_selected_color_light);
        okButton = (ImageView) view.findViewById(R.id.iv_change_color_okay);
        selectedColor = (int) AppState.getPref(getActivity(), PrefKey.widgetColor);
        MyApplication application = ((MyApplication) getActivity().getApplicationContext());
        // The swatch width is unknown until layout, so the gradient and crosshair are first drawn
        // from a global layout listener.
        selectedColorView.getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerLayoutListener(this));
        okButton.setOnClickListener(new ColorPickerOkListener(this));
        // placeholderView is static and can be null; in that case no return-to-gallery click is
        // set.
        if (MainActivity.placeholderView != null) {
            MainActivity.placeholderView.setOnClickListener(new ReturnToMainClickListener(this));
        }
        colorBox.setOnTouchListener(new ColorSampleTouchListener(this));
        return view;
    }

    /**
     * Builds an oval radial gradient: the colour at the centre, a half-brightness version in the
     * middle and the colour again at the rim. For example, rgb(200, 100, 51) gives a middle stop
     * of (100, 50, 26), because 25.5 rounds up, and alpha is kept. The radius comes from
     * gradientRadius, so a call before layout uses 0.
     */
    public GradientDrawable createGradientDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColors(new int[] {color, Color.argb(Color.alpha(color),
                Math.min(Math.round(Color.red(color) * 0.5f), 255),
                Math.min(Math.round(Color.green(color) * 0.5f), 255),
                Math.min(Math.round(Color.blue(color) * 0.5f), 255)), color });
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientRadius(gradientRadius);
        return gradientDrawable;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hosted by ColorActivity, MainActivity's back button is not on screen.
        if (getActivity() instanceof MainActivity)
            MainActivity.backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity)
            MainActivity.backButton.setVisibility(View.VISIBLE);
        // Marks the picker as visible in shared app state on every resume; nothing in this
        // fragment clears the flag.
        AppState.colorPickerVisible = true;
    }

    /**
     * Redraws the colour image with a blue crosshair at view point (x, y), leaving a 20-pixel gap
     * around the point. The point is scaled into bitmap pixels first. With a 600-pixel-wide bitmap
     * in a 300-pixel-wide view, x = 100 becomes 200, so the horizontal lines run from 0 to 180 and
     * from 220 to the right edge. The resource is decoded afresh on each call, so earlier
     * crosshairs never build up.
     */
    public void drawCrosshair(ImageView imageView, int x, int y) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        // With density scaling off, the decoded bitmap keeps the file's own size, so the ratios
        // below map view pixels to those pixels.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.colors, options);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFF0000FF);
        // Doubles keep the fraction of the ratio until the final truncation to int.
        int xAdj = (int) (((double) x) * ((double) (((double) bitmap.getWidth()) / ((double) imageView.getWidth()))));
        int yAdj = (int) (((double) y) * ((double) (((double) bitmap.getHeight()) / ((double) imageView.getHeight()))));
        // Canvas needs a mutable bitmap, so the decoded image is copied and then drawn into that
        // copy.
        Bitmap b = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawLine(0, (float) yAdj, (float) (xAdj - 20), (float) yAdj, paint);
        // outWidth and outHeight are filled in by the decode and match the bitmap size here,
        // because scaling is off.
        canvas.drawLine((float) (xAdj + 20), (float) yAdj, (float) options.outWidth, (float) yAdj, paint);
        canvas.drawLine((float) xAdj, 0, (float) xAdj, (float) (yAdj - 20), paint);
        canvas.drawLine((float) xAdj, (float) (yAdj + 20), (float) xAdj, (float) options.outHeight, paint);
        // ColorSampleTouchListener reads pixels from this drawable, so it must stay a
        // BitmapDrawable.
        imageView.setImageBitmap(b);
    }
}

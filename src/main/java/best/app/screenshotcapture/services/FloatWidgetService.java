package best.app.screenshotcapture.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.ScreenCaptureActivity;
import best.app.screenshotcapture.activities.ShowDialogActivity;

import app.editor.ColorPickerAdapter;
import app.screenshots.ScreenshotsFragment;
import app.utils.AppState;
import app.utils.PrefKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the floating capture button over other apps while it runs (AppState.captureCallback). A tap
 * on the button, or a shake while the shake setting is on, asks ScreenCaptureActivity for consent;
 * its result comes back to onCaptureResult, which takes one frame of the screen and saves it.
 */
public class FloatWidgetService extends Service implements View.OnClickListener, SensorEventListener,
        SeekBar.OnSeekBarChangeListener, ColorPickerAdapter.OnColorSelectedListener {

    // A shake is an acceleration past this many times gravity
    public static final float SHAKE_THRESHOLD = 2.5f;

    public WindowManager windowManager;
    public SensorManager sensorManager;
    public ImageView widgetButton;
    public WindowManager.LayoutParams widgetParams;
    public boolean widgetShown;
    // The widget size settings while they are shown, otherwise null
    public View settingsView;
    // Set from the tap or shake until the shot is saved or refused, so one shake starts one capture
    public boolean captureRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.captureCallback = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        widgetButton = (ImageView) LayoutInflater.from(this).inflate(R.layout.capture_widget_button, null);
        widgetButton.setOnClickListener(this);
        widgetButton.setColorFilter((int) getPref(PrefKey.widgetColor, -1));
        widgetParams = overlayParams();
        widgetParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        applySize();
        showWidget();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

        AppState.colorListener = this;
        AppState.colorChanged = true;
        AppState.isCapturing = true;
        if (AppState.uiStateListener != null) AppState.uiStateListener.onOverlayToggled(true);
    }

    @Override
    public void onDestroy() {
        hide();
        if (settingsView != null) windowManager.removeView(settingsView);
        sensorManager.unregisterListener(this);

        AppState.captureCallback = null;
        AppState.colorListener = null;
        AppState.colorChanged = false;
        AppState.isCapturing = false;
        if (AppState.uiStateListener != null) AppState.uiStateListener.onOverlayToggled(false);
        super.onDestroy();
    }

    /** The stored setting, or defaultValue when none was written yet (a start at boot before any screen ran). */
    public Object getPref(String key, Object defaultValue) {
        Object value = AppState.getPref(this, key);
        return value != null ? value : defaultValue;
    }

    public WindowManager.LayoutParams overlayParams() {
        // Windows over other apps have their own type from Android O on
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    // Size steps 0-10 run from 20 dp to 100 dp; the default step 5 is 60 dp
    public int sizeInPixels(int step) {
        return (int) ((20 + step * 8) * getResources().getDisplayMetrics().density);
    }

    public void applySize() {
        widgetParams.width = sizeInPixels((int) getPref(PrefKey.widgetWidth, 5));
        widgetParams.height = sizeInPixels((int) getPref(PrefKey.widgetHeight, 5));
        if (widgetShown) windowManager.updateViewLayout(widgetButton, widgetParams);
    }

    public void showWidget() {
        // While the overlay switch is off the button stays away
        if (widgetShown || !(boolean) getPref(PrefKey.overlayEnabled, true)) return;
        windowManager.addView(widgetButton, widgetParams);
        widgetShown = true;
    }

    /** Removes the button; the service keeps running. */
    public void hide() {
        if (!widgetShown) return;
        windowManager.removeView(widgetButton);
        widgetShown = false;
    }

    public void startCapture() {
        captureRunning = true;
        // The button is hidden so that it is not in the shot
        hide();
        startActivity(new Intent(this, ScreenCaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("afterClick", true));
    }

    /**
     * The consent result from ScreenCaptureActivity, or (true, null, false) from the overlay switch.
     * Without consent data only the button comes back; with it one frame is taken after delayTime
     * seconds (plus a moment for the consent dialog to leave the screen).
     */
    public void onCaptureResult(boolean success, Intent data, boolean afterClick) {
        if (!success || data == null) {
            captureRunning = false;
            showWidget();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ScreenFrameGrabber(this, data),
                300 + 1000 * (int) getPref(PrefKey.delayTime, 0));
    }

    /**
     * Saves a captured frame into AppState.screenshotDir with the format and quality settings, adds
     * it to the gallery and, when the preview setting is "show", opens it in ShowDialogActivity.
     */
    public void saveScreenshot(Bitmap bitmap) {
        String format = (String) getPref(PrefKey.imageFormat, ".jpeg");
        AppState.screenshotDir.mkdirs();
        String path = new File(AppState.screenshotDir, "Screenshot_" + System.currentTimeMillis() + format).getAbsolutePath();
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(format.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    (int) getPref(PrefKey.imageQuality, 100), out);
            out.close();
            new ScreenshotsFragment.LoadScreenshotsTask(true, path).execute();
            AppState.scanMedia(path, this);
            if ("show".equals(getPref(PrefKey.captureMode, "show"))) {
                AppState.screenshotBitmap = bitmap;
                startActivity(new Intent(this, ShowDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("path", path));
            }
        } catch (IOException e) {
            AppState.log("Error", "ERROR IN FloatWidgetService IN saveScreenshot  " + e.getMessage());
        }
        captureRunning = false;
        showWidget();
    }

    /** Shows the widget size settings over other apps; each change is saved and applied at once. */
    public void showSettings() {
        if (settingsView != null) return;
        settingsView = LayoutInflater.from(this).inflate(R.layout.capture_widget_size, null);
        SeekBar widthBar = settingsView.findViewById(R.id.capture_widget_width);
        SeekBar heightBar = settingsView.findViewById(R.id.capture_widget_height);
        widthBar.setProgress((int) getPref(PrefKey.widgetWidth, 5));
        heightBar.setProgress((int) getPref(PrefKey.widgetHeight, 5));
        widthBar.setOnSeekBarChangeListener(this);
        heightBar.setOnSeekBarChangeListener(this);
        settingsView.findViewById(R.id.capture_widget_size_done).setOnClickListener(this);
        WindowManager.LayoutParams params = overlayParams();
        params.gravity = Gravity.CENTER;
        windowManager.addView(settingsView, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_widget_button:
                startCapture();
                return;
            case R.id.capture_widget_size_done:
                windowManager.removeView(settingsView);
                settingsView = null;
                return;
            default:
                return;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppState.putPref(this, seekBar.getId() == R.id.capture_widget_width ? PrefKey.widgetWidth : PrefKey.widgetHeight, progress);
        applySize();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** The colour picked on the colour screen (ColorPickerOkListener). */
    @Override
    public void onColorSelected(int colorCode) {
        widgetButton.setColorFilter(colorCode);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float gForce = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (gForce > SHAKE_THRESHOLD && !captureRunning && (boolean) getPref(PrefKey.shakeEnabled, false)) {
            startCapture();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

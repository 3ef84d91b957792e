package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.activities.ScreenshotDisplayActivity;
import best.app.screenshotcapture.activities.ShowDialogActivity;
import best.app.screenshotcapture.services.FloatWidgetService;

import app.editor.ColorPickerAdapter;
import app.shots.core.callbacks.UiStateListener;
import capture.app.core.callbacks.DialogCloseCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the screens, the gallery and the floating widget service, with the helpers
 * they use to read and write the settings file (named after R.string.app_name).
 */
public class AppState {

    private static final String TAG = "ScreenshotCapture";

    /** Folder the screenshots are saved in and the gallery lists. */
    public static File screenshotDir = new File(Environment.getExternalStorageDirectory(), "ScreenshotCapture");
    /** Paths of the listed screenshots, newest first. */
    public static ArrayList<String> screenshotPaths = new ArrayList<>();
    public static int screenshotCount;
    /** Positions in screenshotPaths that the user selected. */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();
    /** Position of the screenshot shown in ScreenshotDisplayActivity. */
    public static int currentPosition;
    public static boolean isCapturing;
    public static boolean showHelp = true;
    public static boolean galleryResumed;
    public static boolean needsRefresh;
    public static boolean startedFromWidget;
    public static boolean isDialogShowing;
    public static boolean colorChanged;
    public static boolean colorPickerVisible;
    public static float density;
    public static String stitchExtraKey = "stitch";
    public static Bitmap screenshotBitmap;

    public static Activity currentActivity;
    public static UiStateListener uiStateListener;
    public static FloatWidgetService captureCallback;
    public static ColorPickerAdapter.OnColorSelectedListener colorListener;
    public static DialogCloseCallback dialogCloseCallback;
    public static ScreenshotDisplayActivity displayActivity;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** The stored value, or null when the key was never written. */
    public static Object getPref(Context context, String key) {
        return prefs(context).getAll().get(key);
    }

    /** Stores a Boolean, Integer or String under key. */
    public static void putPref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static boolean getDialogState(ShowDialogActivity activity) {
        return isDialogShowing && dialogCloseCallback == activity;
    }

    public static void scanMedia(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void reportError() {
        log(TAG, "The screenshot could not be shared");
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}

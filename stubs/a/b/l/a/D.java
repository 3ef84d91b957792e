package a.b.l.a;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for a set of small library helpers that the decompiler merged into one class: null
 * checks, log lines, a right-to-left test and a bar height.
 */
public class D {

    private static final String TAG = "ScreenshotCapture";

    /** Throws a NullPointerException with the message when the reference is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T a(T reference) {
        return a(reference, "null reference");
    }

    /** Logs the format filled with the arguments. */
    public static void a(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void c(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void d(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** true when the layout runs right to left. */
    public static boolean a(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Height in pixels of a standard bar (56dp). */
    public static float b(Context context) {
        return 56 * context.getResources().getDisplayMetrics().density;
    }
}

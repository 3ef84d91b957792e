package best.app.screenshotcapture;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import app.utils.AppState;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * What every test needs before it starts a screen: the state a fresh process has, and the content
 * providers that Android would have created from the manifest (Robolectric creates none).
 */
public class TestSupport {

    /** Resets AppState (static, so it outlives a test) and installs the manifest's providers. */
    public static void freshApp() {
        AppState.screenshotDir = new File(Environment.getExternalStorageDirectory(), "ScreenshotCapture");
        AppState.screenshotDir.mkdirs();
        AppState.screenshotPaths.clear();
        AppState.screenshotCount = 0;
        AppState.selectedPositions.clear();
        AppState.currentPosition = 0;
        AppState.isCapturing = false;
        AppState.showHelp = true;
        AppState.galleryResumed = false;
        AppState.colorChanged = false;
        AppState.screenshotBitmap = null;
        AppState.currentActivity = null;
        AppState.uiStateListener = null;
        AppState.captureCallback = null;
        AppState.colorListener = null;
        AppState.dialogCloseCallback = null;
        Robolectric.setupContentProvider(PicassoProvider.class, "best.app.screenshotcapture.com.squareup.picasso");
        // FileProvider keeps the roots of an earlier test's storage folder in a static cache
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("best.app.screenshotcapture.provider", PackageManager.GET_META_DATA));
    }

    /** Writes a solid PNG of the given size into the screenshot folder, modified at the given time. */
    public static File screenshot(String name, int width, int height, int color, long modified) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(AppState.screenshotDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }
}

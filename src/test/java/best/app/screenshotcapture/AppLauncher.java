/*
 * Finds the launcher activity that the manifest declares, builds and resumes it under Robolectric,
 * prints its view hierarchy and renders its window into a 1080 by 1920 PNG. startLauncher is
 * public and static so that other tests, such as LaunchTest, can start the same screen without
 * printing or drawing.
 */
package best.app.screenshotcapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the manifest's launcher activity under Robolectric, prints its view tree and saves a PNG
 * of its window to target/launcher.png. Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** Builds and resumes the activity that the manifest names for MAIN/LAUNCHER. */
    public static Activity startLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager answers from the manifest, so the intent's component names the
        // launcher class; the same intent goes to buildActivity, so the activity sees what a real
        // launch would give it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs the tasks the activity queued on the main looper during setup before it is handed
        // back.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void launch() throws Exception {
        Activity activity = startLauncher();
        View root = activity.getWindow().getDecorView();
        System.out.println("Launcher activity: " + activity.getClass().getName());
        print(root, "");
        // Measures and lays out the decor view at exactly the bitmap's size, so the drawing fills
        // the 1080 by 1920 image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws FileNotFoundException.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        String id = "";
        // Views without an id print only their class; an id without a resource entry name falls
        // back to its number.
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        System.out.println(indent + view.getClass().getSimpleName() + id);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed depth-first, two spaces deeper per level.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Checks that the manifest's launcher activity is the splash screen and that the second child of
 * its layout is a FontFamily text view showing the app name.
 */
package best.app.screenshotcapture;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import best.app.screenshotcapture.activities.FontFamily;
import best.app.screenshotcapture.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherActivityStartsAndShowsItsLayout() throws Exception {
        Activity activity = AppLauncher.startLauncher();

        assertTrue(activity instanceof SplashScreen);
        // The content frame's first child is the root of the splash layout, and the child at index
        // 1 of that root must be the title.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) root.getChildAt(1);
        assertTrue(title instanceof FontFamily);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
    }
}

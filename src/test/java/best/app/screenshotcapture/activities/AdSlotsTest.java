/*
 * Starts each screen that holds ad slots and checks that its ad loads end in their no-fill
 * handling, seen through a log line, a toast or an empty container, while the screen itself still
 * comes up and works. Every screen is started through LaunchFlowTest.start after freshApp has
 * reset the shared state.
 */
package best.app.screenshotcapture.activities;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.TestSupport;
import best.app.screenshotcapture.imageeditor.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each screen's ad slots load through the stand-ins, end in their listener's no-fill path and show nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /**
     * True if any log line under the tag has exactly this message, so a change in wording fails
     * the check.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    /**
     * Counts the direct children of the container with that id, which must be a ViewGroup.
     */
    static int children(android.app.Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    // LaunchFlowTest clicks Start's and FirstActivity's buttons after these failures, and the splash leads on
    @Test
    public void startScreenSlotsStayEmpty() {
        Start_Activity_BestApps2020 start = LaunchFlowTest.start(Start_Activity_BestApps2020.class, null);
        assertTrue(logged("Tag FB", "Interstitial ad failed to load: No Fill"));
        // No native ad object is kept, and nothing is added to its placeholder.
        assertNull(start.nativeAd);
        assertEquals(0, children(start, R.id.fl_adplaceholder));
        // the banner view is in its container, empty
        assertEquals(0, ((ViewGroup) ((ViewGroup) start.findViewById(R.id.start_banner_container)).getChildAt(0)).getChildCount());
    }

    @Test
    public void firstActivitySlotsStayEmpty() {
        FirstActivity first = LaunchFlowTest.start(FirstActivity.class, null);
        assertTrue(logged("FB Ad TAG", "The native wasn't loaded yet, Error Code : No Fill"));
        assertTrue(logged("Tag FB", "Interstitial ad failed to load: No Fill"));
        assertEquals(0, children(first, R.id.native_ad_container));
    }

    @Test
    public void galleryAndEditorSlotsFailAndTheScreensWork() {
        MainActivity main = LaunchFlowTest.start(MainActivity.class, null);
        // The gallery reports its failed native ad in a toast, and the whole text is compared.
        assertEquals("Failed to load native ad: 3", ShadowToast.getTextOfLatestToast());
        // Its fragments exist and it has not finished, so the failed ad does not stop the gallery.
        assertFalse(main.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(main.isFinishing());

        CreationActivity creation = LaunchFlowTest.start(CreationActivity.class, null);
        // The container's first child is the banner view, which stays empty.
        assertEquals(0, ((ViewGroup) ((ViewGroup) creation.findViewById(R.id.ll_ad_container)).getChildAt(0)).getChildCount());
        assertFalse(creation.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(creation.isFinishing());

        EditImageActivity editor = LaunchFlowTest.start(EditImageActivity.class, null);
        assertTrue(logged("TAG Admob", "The interstitial wasn't loaded yet :3"));
        // After the failed interstitial, a click on the text tool must still switch the tool label
        // to Text.
        editor.findViewById(R.id.editToolText).performClick();
        assertEquals("Text", ((TextView) editor.findViewById(R.id.toolLabel)).getText().toString());
    }
}

/*
 * Drives the app's opening screens under Robolectric: the splash, the storage permission screen,
 * the start screen with its buttons, and the capture screen with its widget settings. Each test
 * begins from TestSupport.freshApp and builds activities with start. It checks where each screen
 * leads by taking the next started intent with next. idle moves the paused main looper's clock
 * forward so that the splash's timed callbacks fire. answer plays the system permission screen's
 * reply, so it must follow a request that is still pending.
 */
package best.app.screenshotcapture.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import best.app.screenshotcapture.AppLauncher;
import best.app.screenshotcapture.R;
import best.app.screenshotcapture.TestSupport;
import best.app.screenshotcapture.services.FloatWidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Both storage permissions are requested and answered together in this order, and answer names
     * them in the same order in its result.
     */
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE, WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /** Creates and resumes the activity, then lets its posted work (the ads' no-fill answers) run. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, post-create and resume; the looper is
        // then drained so the caller sees the state after the work the activity posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The intent the activity started last, checked to name the expected screen. */
    static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the activity started after it; with nothing started it returns null and the next line
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock by the given time and runs every message that falls
        // due within it, so delayed callbacks are reached without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Answers the pending storage request as the system's permission screen does. */
    static void answer(Activity activity, int... results) {
        // The activity's permission request shows up as a started intent with this action; the
        // results follow the order READ, WRITE, where 0 is PackageManager.PERMISSION_GRANTED and
        // -1 is PERMISSION_DENIED.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{READ, WRITE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void launcherLeadsThroughGrantedPermissionToStartScreen() throws Exception {
        // With both permissions already granted, the permission screen moves straight on without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        Activity splash = AppLauncher.startLauncher();
        // Right after launch the splash has opened nothing yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the interstitial's no-fill answer leads on after SPLASH_TIME, long before the AD_WAIT_TIME fallback
        idle(SplashScreen.SPLASH_TIME);
        Intent permission = next(splash, AppPermissionActivity.class);
        assertTrue(splash.isFinishing());
        // the fallback finds the splash finishing and opens nothing twice
        idle(SplashScreen.AD_WAIT_TIME);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The intent taken from the splash is replayed to build the permission screen, as the
        // system would deliver it.
        AppPermissionActivity activity = start(AppPermissionActivity.class, permission);
        next(activity, Start_Activity_BestApps2020.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStorageAsksAgainUntilBothAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ, WRITE);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // WRITE is flagged for a rationale, so a denied answer is followed at once by a new
        // request.
        packages.setShouldShowRequestPermissionRationale(WRITE, true);
        AppPermissionActivity activity = start(AppPermissionActivity.class, null);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The first request uses code 200 and lists READ before WRITE.
        assertEquals(200, asked.requestCode);
        assertArrayEquals(new String[]{READ, WRITE}, asked.requestedPermissions);

        // read granted but write denied still counts as denied: asked again at once, with the dialog
        answer(activity, 0, -1);
        // The denial toast is shown, and because WRITE is still flagged a new request follows
        // straight away.
        assertEquals("Permission Denied, You cannot access Some Application...", ShadowToast.getTextOfLatestToast());
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different PermissionsRequest object shows that the permissions were requested again,
        // not that the first request was read back.
        assertNotSame(asked, again);
        assertEquals(200, again.requestCode);
        // the dialog's OK while that request is open is cancelled by Android and changes nothing
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        // after "don't ask again" Android denies at once: no request follows, only the dialog's OK asks
        packages.setShouldShowRequestPermissionRationale(WRITE, false);
        answer(activity, 0, -1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With both granted the screen opens the start screen.
        answer(activity, 0, 0);
        next(activity, Start_Activity_BestApps2020.class);
        // Only one start screen is opened even after the repeated requests and the dialog, and the
        // permission screen finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    // the ad slots have answered no fill before each click: the screen still works
    @Test
    public void startScreenOpensGalleryFirstActivityAndMarket() {
        // Every click's intent is consumed by next before the following click, so each check sees
        // only its own button's result.
        Start_Activity_BestApps2020 start = start(Start_Activity_BestApps2020.class, null);
        start.findViewById(R.id.btn_start_gallery).performClick();
        next(start, CreationActivity.class);
        start.findViewById(R.id.btn_start_capture).performClick();
        next(start, FirstActivity.class);
        start.findViewById(R.id.btn_start_rate).performClick();
        Intent market = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rate button opens the store page for this package through a market: URI.
        assertEquals("market://details?id=best.app.screenshotcapture", market.getDataString());
    }

    @Test
    public void firstActivityCapturesAndGoesBackToStartScreen() {
        FirstActivity first = start(FirstActivity.class, null);
        // Capture opens MainActivity; back from this screen goes to the start screen and finishes
        // it.
        first.findViewById(R.id.capture).performClick();
        next(first, MainActivity.class);
        first.onBackPressed();
        next(first, Start_Activity_BestApps2020.class);
        assertTrue(first.isFinishing());
    }

    @Test
    public void widgetSettingsOnlyWhileCapturing() {
        FirstActivity first = start(FirstActivity.class, null);
        first.findViewById(R.id.setting).performClick();
        // With no FloatWidgetService created, the settings button shows only this toast.
        assertEquals("Start capturing first to view this settings", ShadowToast.getTextOfLatestToast());

        // The service is created and started, yet its settings view is not built until the button
        // asks for it.
        FloatWidgetService service = Robolectric.buildService(FloatWidgetService.class).create().startCommand(0, 1).get();
        assertNull(service.settingsView);
        first.findViewById(R.id.setting).performClick();
        ShadowLooper.idleMainLooper();
        // After the click and a looper pass, the service's settings view is attached to a window.
        assertTrue(service.settingsView.isAttachedToWindow());
    }
}

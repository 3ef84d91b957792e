/*
 * Exercises the floating capture widget service and the screens around it. It covers starting and
 * stopping it from the drawer or at boot, its overlay windows and size and colour settings,
 * capture by tap or shake, and saving in the set format and quality. It also covers the preview
 * activity with its crop, rotate, save, share, editor and close actions. start builds the service
 * from the intent a screen sent, overlays lists the views shown as application overlays, consent
 * answers ScreenCaptureActivity's request, and pendingGrab finds the delayed frame grab in the
 * main looper's queue.
 */
package best.app.screenshotcapture.services;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.*;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.TestSupport;
import best.app.screenshotcapture.activities.*;
import best.app.screenshotcapture.imageeditor.EditImageActivity;
import app.screenshots.*;
import app.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.util.*;

import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static java.util.Collections.singletonList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWidgetServiceTest {
    Application app;
    /**
     * Kept so that a test can destroy the same service instance it started.
     */
    ServiceController<? extends FloatWidgetService> service;
    /**
     * The file preview last wrote; tests read or replace it to check what the preview saves.
     */
    File shot;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        // The application is used for preferences, started-intent queues and system services.
        app = RuntimeEnvironment.getApplication();
        // the gallery task runs at once, its result on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a fresh process has no gallery yet
        ScreenshotsFragment.adapter = null;
        ScreenshotsFragment.recyclerView = null;
    }

    FloatWidgetService start(Intent started) {
        // Fails unless the intent names this service, so a test can pass in the intent a screen
        // sent unchanged.
        assertEquals(FloatWidgetService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent after create, with flags 0 and start id 1.
        service = Robolectric.buildService(FloatWidgetService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    /** The windows shown over other apps. */
    List<View> overlays() {
        // Of every view added through the shadow window manager, only those whose layout params
        // carry TYPE_APPLICATION_OVERLAY are kept.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type == TYPE_APPLICATION_OVERLAY).collect(toList());
    }

    int dp(int dp) {
        // Converts dp to pixels with the test display's density, cut to an int, to match the
        // widget's layout params.
        return (int) (dp * app.getResources().getDisplayMetrics().density);
    }

    /** Left half red, right half blue. */
    static Bitmap picture(int w, int h) {
        // Blue is drawn everywhere first, then red only inside the clip of the left w / 2 columns;
        // for 400 wide, columns 0 to 199 are red.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLUE);
        c.clipRect(0, 0, w / 2, h);
        c.drawColor(Color.RED);
        return b;
    }

    static ColorFilter tint(int color) {
        // SRC_ATOP paints the colour only where the widget already draws; tests compare by equals
        // against a filter made here.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    /** The frame grab waiting to run, or null. */
    static Message pendingGrab() {
        // Reads the private head and next links of the main MessageQueue by reflection and walks
        // them until it finds a message whose callback is a ScreenFrameGrabber; returns null when
        // none is queued.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (m != null && !(m.getCallback() instanceof ScreenFrameGrabber)) m = ReflectionHelpers.getField(m, "next");
        return m;
    }

    Intent nextActivity() {
        // Takes and removes the next activity started through the application.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Consent asked as the widget asks it, answered. */
    void consent(int resultCode, Intent data) {
        // The widget's capture request is the next started activity and must carry afterClick set
        // to true.
        Intent capture = nextActivity();
        assertTrue(capture.getBooleanExtra("afterClick", false));
        // Only create is run; the activity's own for-result request is then answered with the
        // given code and data, after which it must finish.
        ScreenCaptureActivity a = Robolectric.buildActivity(ScreenCaptureActivity.class, capture).create().get();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, resultCode, data);
        assertTrue(a.isFinishing());
    }

    /** A 400x240 shot's preview, opened as the service does. */
    ShowDialogActivity preview() throws IOException {
        // The file on disk is plain blue while AppState.screenshotBitmap holds the red and blue
        // picture, so later checks can tell which one the preview shows and saves.
        shot = TestSupport.screenshot("Screenshot_1.png", 400, 240, Color.BLUE, 0);
        AppState.screenshotBitmap = picture(400, 240);
        // Only the file path is passed in the intent.
        Intent intent = new Intent(app, ShowDialogActivity.class).putExtra("path", shot.getPath());
        return Robolectric.buildActivity(ShowDialogActivity.class, intent).setup().get();
    }

    static Bitmap click(ShowDialogActivity preview, int id) {
        preview.findViewById(id).performClick();
        // Returns the crop as it stands after the click, so ratio and shape buttons can be checked
        // by the result's size and pixels.
        return preview.cropImageView.getCroppedBitmap();
    }

    // Drawer start after the overlay permission, size, colour, overlay switch, stop
    @Test
    public void drawerStartsWidgetAfterPermissionAndStops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The colour is stored before the service starts, so the widget's first tint is green.
        AppState.putPref(app, PrefKey.widgetColor, Color.GREEN);
        View startButton = main.findViewById(R.id.btn_drawer_start);
        // Without overlay permission, the start button first asks for it through the system
        // settings screen.
        startButton.performClick();
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted and the result returned, MainActivity starts the service;
        // its intent is taken from the started-services queue.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        Intent started = shadowOf(app).getNextStartedService();
        FloatWidgetService s = start(started);

        // At start the widget button is the only overlay, 60 dp wide and tinted with the saved
        // colour, and the service is set as AppState's capture callback.
        assertEquals(singletonList(s.widgetButton), overlays());
        assertEquals(dp(60), s.widgetButton.getLayoutParams().width);
        assertEquals(tint(Color.GREEN), s.widgetButton.getColorFilter());
        assertSame(s, AppState.captureCallback);
        // The start button animates while the service runs.
        assertNotNull(startButton.getAnimation());

        main.findViewById(R.id.lin_drawer_change_widget_size).performClick();
        // The size item adds the settings view as a second overlay.
        assertEquals(2, overlays().size());
        ((SeekBar) s.settingsView.findViewById(R.id.capture_widget_width)).setProgress(10);
        // Progress 10 is stored unchanged as the width preference and gives a 100 dp button,
        // applied to the running widget at once.
        assertEquals(10, AppState.getPref(app, PrefKey.widgetWidth));
        assertEquals(dp(100), s.widgetButton.getLayoutParams().width);
        s.settingsView.findViewById(R.id.capture_widget_size_done).performClick();
        // Done removes the settings view and leaves the button.
        assertEquals(singletonList(s.widgetButton), overlays());

        // the colour screen's OK recolours the running widget
        main.findViewById(R.id.lin_drawer_change_widget_color).performClick();
        ShadowLooper.idleMainLooper();
        // The colour screen is a fragment in the main container; its chosen colour is set directly
        // before OK is pressed.
        ColorChangeFragment colors = (ColorChangeFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainn);
        colors.selectedColor = Color.RED;
        colors.okButton.performClick();
        assertEquals(tint(Color.RED), s.widgetButton.getColorFilter());

        CompoundButton overlay = main.findViewById(R.id.switch_main_activity_overlay_button);
        overlay.setChecked(false);
        // Turning the overlay switch off hides the button.
        assertTrue(overlays().isEmpty());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FloatWidgetService.class);
        // The activity manager is made to report the service as running before the switch is
        // turned back on.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(singletonList(running));
        overlay.setChecked(true);
        assertEquals(1, overlays().size());

        startButton.performClick();
        // A second press on the start button stops the service the first press started.
        assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        // Destroying the service must remove every overlay, clear the callback and the capturing
        // flag, and stop the start button's animation.
        service.destroy();
        assertTrue(overlays().isEmpty());
        assertNull(AppState.captureCallback);
        assertFalse(AppState.isCapturing);
        assertNull(startButton.getAnimation());
    }

    // Start at boot with no settings written, settings from FirstActivity, stop while hidden
    @Test
    public void bootStartThenStopWhileHidden() {
        // The boot broadcast starts the service; with no preferences written, the button is 60 dp
        // high.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        FloatWidgetService s = start(shadowOf(app).getNextStartedService());
        assertEquals(dp(60), s.widgetButton.getLayoutParams().height);
        assertEquals(1, overlays().size());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.setting).performClick();
        // FirstActivity's settings button also opens the service's settings overlay.
        assertEquals(2, overlays().size());

        // Overlay permission is granted before CreationActivity's start button is used, unlike the
        // first press in drawerStartsWidgetAfterPermissionAndStops, which asked for it.
        ShadowSettings.setCanDrawOverlays(true);
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        ((CompoundButton) creation.findViewById(R.id.switch_main_activity_overlay_button)).setChecked(false);
        // Switching the button off while the settings view is open hides only the button.
        assertEquals(singletonList(s.settingsView), overlays());
        creation.findViewById(R.id.btn_drawer_start).performClick();
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertTrue(overlays().isEmpty());
        // After destroy no overlay is left and capturing is off.
        assertFalse(AppState.isCapturing);

        // with the switch off a start shows no button
        start(new Intent(app, FloatWidgetService.class));
        // The switch state outlives the destroyed service, so a new start with it off shows no
        // button.
        assertTrue(overlays().isEmpty());
    }

    // Tap, consent, a frame after delayTime, saved as set, in the gallery, preview with its path
    @Test
    public void tapCapturesSavesAndOpensPreview() throws Exception {
        // The PNG format and a 2 second delay are stored before the service starts.
        AppState.putPref(app, PrefKey.imageFormat, ".png");
        AppState.putPref(app, PrefKey.delayTime, 2);
        FloatWidgetService s = start(new Intent(app, FloatWidgetService.class));
        s.widgetButton.performClick();
        // The button is removed from the overlays as soon as it is tapped.
        assertTrue(overlays().isEmpty());
        Intent data = new Intent("consent");
        consent(Activity.RESULT_OK, data);
        Message grab = pendingGrab();
        // The grab carries the same consent Intent object that the activity received.
        assertSame(data, ((ScreenFrameGrabber) grab.getCallback()).data);
        // The grab is due 2300 ms ahead on the looper clock: the 2 seconds of delay plus 300 ms
        // more.
        assertEquals(SystemClock.uptimeMillis() + 2300, grab.getWhen());

        // the device's frame, handed over as the grabber does
        Bitmap frame = picture(120, 200);
        // The looper pass lets the work posted by the save finish.
        s.saveScreenshot(frame);
        ShadowLooper.idleMainLooper();
        File[] shots = AppState.screenshotDir.listFiles();
        assertEquals(1, shots.length);
        // 0x89 is the first byte of the PNG signature, so the stored .png choice was used.
        assertEquals(0x89, new FileInputStream(shots[0]).read());
        assertEquals("120x200", size(BitmapFactory.decodeFile(shots[0].getPath())));
        // The new path sits at the front of the gallery list.
        assertEquals(shots[0].getPath(), AppState.screenshotPaths.get(0));
        // The button is shown again after the capture.
        assertEquals(1, overlays().size());

        Intent shown = nextActivity();
        assertEquals(shots[0].getPath(), shown.getStringExtra("path"));
        // The preview gets the path through its intent and the captured frame itself through
        // AppState.screenshotBitmap.
        assertSame(frame, AppState.screenshotBitmap);
        ShowDialogActivity dialog = Robolectric.buildActivity(ShowDialogActivity.class, shown).setup().get();
        assertEquals(shots[0].getPath(), dialog.screenshotFilePath);
        assertSame(frame, ((BitmapDrawable) dialog.cropImageView.getDrawable()).getBitmap());
    }

    /**
     * Counts onCaptureResult calls before passing them on, so a test can see how often a result is
     * reported.
     */
    public static class CountingService extends FloatWidgetService {
        int results;

        @Override
        public void onCaptureResult(boolean success, Intent data, boolean afterClick) {
            results++;
            super.onCaptureResult(success, data, afterClick);
        }
    }

    // A refusal is reported once, saves nothing; preview off saves with the quality, no more
    @Test
    public void refusedConsentSavesNothingPreviewOffOnlySaves() throws Exception {
        // Only create is run here; the widget button already exists without a start command.
        service = Robolectric.buildService(CountingService.class).create();
        CountingService s = (CountingService) service.get();
        s.widgetButton.performClick();
        consent(Activity.RESULT_CANCELED, null);
        // A refusal gives one result, queues no frame grab and shows the button again.
        assertEquals(1, s.results);
        assertNull(pendingGrab());
        assertEquals(1, overlays().size());

        // Clears capture requests still queued, so the later check that no preview opened starts
        // from an empty queue.
        shadowOf(app).clearNextStartedActivities();
        // In save mode each capture writes a file and opens no preview.
        AppState.putPref(app, PrefKey.captureMode, "save");
        long[] sizes = new long[2];
        for (int i = 0; i < 2; i++) {
            AppState.putPref(app, PrefKey.imageQuality, i == 0 ? 100 : 10);
            s.saveScreenshot(picture(300, 200));
            ShadowLooper.idleMainLooper();
            // Index 0 is the newest shot, so each round reads the file it has just saved.
            File shot = new File(AppState.screenshotPaths.get(0));
            // Every file starts with 0xff, the JPEG start marker byte.
            assertEquals(0xff, new FileInputStream(shot).read());
            sizes[i] = shot.length();
        }
        // The lower quality gives a smaller file for the same 300x200 picture.
        assertTrue(sizes[1] < sizes[0]);
        assertNull(nextActivity());
        // Neither a preview activity nor a bitmap for one is left behind.
        assertNull(AppState.screenshotBitmap);
    }

    // A shake captures only with the switch on and past the threshold, once while it runs
    @Test
    public void shakeCapturesOnlyPastThresholdWithSwitchOn() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered before the service starts, so one exists when the service
        // looks for it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start(new Intent(app, FloatWidgetService.class));
        float g = SensorManager.GRAVITY_EARTH;
        // switch off; 2.2 g; 2.8 g; 2.8 g while capturing
        float[][] shakes = {{3 * g, 0, 0}, {0, 2 * g, g}, {2 * g, 2 * g, 0}, {2 * g, 2 * g, 0}};
        // The magnitudes are 3 g, √5 ≈ 2.24 g, √8 ≈ 2.83 g and 2.83 g again, so the capture
        // threshold lies between 2.24 g and 2.83 g; the fourth shake comes while the third one's
        // capture is still running.
        String captures = "";
        for (int i = 0; i < 4; i++) {
            // Shake capture is turned on only after the first event, so that event must not
            // capture despite its 3 g.
            if (i == 1) AppState.putPref(app, PrefKey.shakeEnabled, true);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(shakes[i]).build());
            // A capture shows up as a started consent activity, and the index of each capturing
            // shake is appended, so "2" means only the third shake captured.
            if (nextActivity() != null) captures += i;
        }
        assertEquals("2", captures);
    }

    // Crop with a ratio, crop done shows and keeps the crop, save writes it to the shot and closes
    @Test
    public void previewCropDoneSaveWriteTheCrop() throws Exception {
        ShowDialogActivity p = preview();
        // 16:9 on 400x240 is limited by the width: 400 × 9 / 16 = 225 rows.
        click(p, R.id.button16_9);
        click(p, R.id.buttonCropDone);
        // Crop done replaces both the shown image and AppState's bitmap with the crop.
        assertEquals("400x225", size(((BitmapDrawable) p.cropImageView.getDrawable()).getBitmap()));
        assertEquals("400x225", size(AppState.screenshotBitmap));

        p.findViewById(R.id.iv_dialog_screenshot_save).performClick();
        // Save writes the crop over the shot's file, shows the saved toast and closes the preview.
        assertEquals("400x225", size(BitmapFactory.decodeFile(shot.getPath())));
        assertEquals(app.getString(R.string.save_screenshot), ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());

        // a path that cannot be written: no success toast, nothing scanned or shared
        p = preview();
        // The shot's file is replaced by a directory of the same name, so writing to that path
        // fails.
        assertTrue(shot.delete() && shot.mkdir());
        ShadowToast.reset();
        // Toasts and scanned paths are reset so that only this preview's actions count.
        ShadowMediaScannerConnection.reset();
        p.findViewById(R.id.iv_dialog_screenshot_save).performClick();
        p.findViewById(R.id.iv_dialog_screenshot_share).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    // Every ratio and the custom one, circle, rotation both ways, share, editor, close
    @Test
    public void previewRatiosRotateShareEditorClose() throws Exception {
        ShowDialogActivity p = preview();
        int[] buttons = {R.id.button16_9, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16,
                R.id.buttonCustom, R.id.buttonShowCircleButCropAsSquare, R.id.buttonFree, R.id.buttonFitImage};
        // On 400x240, 3:4 gives 240 × 3 / 4 = 180 wide, 4:3 gives 320 wide and 9:16 gives 240 × 9
        // / 16 = 135 wide. Free and fit keep the whole picture, and the circle shown over a square
        // crop gives 240x240.
        String[] sizes = {"400x225", "240x240", "180x240", "320x240", "135x240", "336x240", "240x240", "400x240", "400x240"};
        for (int i = 0; i < buttons.length; i++) assertEquals(sizes[i], size(click(p, buttons[i])));
        // The corner of the square crop is opaque, while the circle crop leaves it transparent.
        assertEquals(255, Color.alpha(click(p, R.id.buttonShowCircleButCropAsSquare).getPixel(0, 0)));
        assertEquals(0, Color.alpha(click(p, R.id.buttonCircle).getPixel(0, 0)));

        // the red left half turns to the top, then back to the left
        click(p, R.id.buttonFitImage);
        // After a right turn the picture is 240 wide and 400 high with the red half on top, so
        // (200, 20) is red; the left turn brings red back to the left side, at (20, 220).
        assertEquals(Color.RED, click(p, R.id.buttonRotateRight).getPixel(200, 20));
        assertEquals(Color.RED, click(p, R.id.buttonRotateLeft).getPixel(20, 220));

        click(p, R.id.button1_1);
        p.findViewById(R.id.iv_dialog_screenshot_share).performClick();
        // Share first writes the 1:1 crop to the shot's file, then sends a chooser whose content
        // URI uses the app's file provider authority.
        assertEquals("240x240", size(BitmapFactory.decodeFile(shot.getPath())));
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("best.app.screenshotcapture.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(shot.getName()));
        // Share, editor and close each finish the preview, so every one of them gets a fresh
        // preview.
        assertTrue(p.isFinishing());

        p = preview();
        p.findViewById(R.id.iv_dialog_screenshot_editor).performClick();
        assertEquals(EditImageActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
        p = preview();
        p.findViewById(R.id.iv_dialog_screenshot_close).performClick();
        assertTrue(p.isFinishing());
    }
}

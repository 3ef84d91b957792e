/*
 * Tests the stitching screen. The chosen screenshots are decoded, scaled to a common width and
 * stacked into one image. The user sets its size and format in the sizing dialog, then it is
 * written to the screenshot folder and can be shared. Tests reach SaveImageActivity either through
 * MainActivity's stitch button or through open, which fills AppState's shared path and selection
 * lists directly. export presses the dialog's positive button and then uses await to run the main
 * looper until the loading view is gone; resultFile and resultBitmap are read only after that.
 */
package best.app.screenshotcapture.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.TestSupport;
import best.app.screenshotcapture.fragments.ImageSizingDialog;

import app.utils.AppState;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveImageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** Idles the main looper (advancing its clock) until the condition holds, within a bound. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 1000 rounds, each moving the looper clock by 20 ms and sleeping 10 ms of real
        // time so that work on other threads can progress. The final assertion fails the test if
        // the condition never held, so a hang costs about ten seconds at most.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts SaveImageActivity as the stitch button does, with the given files selected. */
    private static SaveImageActivity open(File... files) {
        for (File file : files) {
            // The position is taken before the path is added, so it is the index the new path
            // gets; paths added by earlier calls keep their own indices.
            AppState.selectedPositions.add(AppState.screenshotPaths.size());
            AppState.screenshotPaths.add(file.getPath());
        }
        // The stitch key is sent as both key and value, and the component is set by class name so
        // the intent resolves to SaveImageActivity.
        Intent intent = new Intent().putExtra(AppState.stitchExtraKey, AppState.stitchExtraKey);
        intent.setClassName("best.app.screenshotcapture", SaveImageActivity.class.getName());
        return Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
    }

    private static ImageSizingDialog sizing(SaveImageActivity activity) {
        // The dialog is looked up by its fragment tag, so this returns null if the activity has
        // not shown it.
        return (ImageSizingDialog) activity.getSupportFragmentManager().findFragmentByTag("sizing");
    }

    private static void press(SaveImageActivity activity, DialogAction action) {
        ((MaterialDialog) sizing(activity).getDialog()).getActionButton(action).performClick();
    }

    /** Exports at the dialog's current choice and waits until the result is shown. */
    private static Bitmap export(SaveImageActivity activity) throws Exception {
        press(activity, DialogAction.POSITIVE);
        // The loading view turning GONE marks the end of the export; the file is decoded from disk
        // so the test checks what was written, not only the bitmap in memory.
        await(() -> activity.loadingView.getVisibility() == View.GONE);
        return BitmapFactory.decodeFile(activity.resultFile.getPath());
    }

    @Test
    public void stitchButtonSavesTheScaledImagesStackedInTheChosenFormat() throws Exception {
        TestSupport.screenshot("top.png", 200, 300, Color.RED, 2000000);
        TestSupport.screenshot("bottom.png", 100, 100, Color.BLUE, 1000000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The gallery count must reach both files before selections are made, or positions 0 and 1
        // would point at nothing.
        await(() -> AppState.screenshotCount == 2);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The empty loop above drains the intents MainActivity started during setup, so the next
        // one read comes from the stitch click.
        AppState.selectedPositions.add(0);
        AppState.selectedPositions.add(1);
        main.findViewById(R.id.iv_main_activity_stitch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed, so the test covers the extras MainActivity actually
        // sends.
        SaveImageActivity activity = Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
        ImageSizingDialog dialog = sizing(activity);
        // The stitched size: the widest width, the bottom image scaled from 100x100 to 200x200
        assertEquals(200, dialog.getArguments().getInt("width"));
        // The stitched height is 300 rows of the top image plus 200 of the scaled bottom image,
        // which gives 500.
        assertEquals(500, dialog.getArguments().getInt("height"));
        // The scale in hundredths is 10 + progress / 10, as the cases in
        // scaleSeekBarSetsScaleWidthAndHeight show, so 400 gives 0.50.
        dialog.inputScaleSeek.setProgress(400);
        // Format position 1 is JPEG, which shows the quality seeker once the looper has run.
        dialog.formatSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.qualitySeeker.getVisibility());
        dialog.qualitySeeker.setProgress(49);
        Bitmap result = export(activity);

        // Scale 0.50: 100 wide, 150 + 100 high, the bottom image from row 150 on
        assertEquals(AppState.screenshotDir, activity.resultFile.getParentFile());
        assertEquals(100, result.getWidth());
        assertEquals(250, result.getHeight());
        // The top image fills rows 0 to 149 and the bottom one rows 150 to 249; pixels at the
        // edges of each part are checked.
        assertEquals(Color.RED, activity.resultBitmap.getPixel(50, 0));
        assertEquals(Color.RED, activity.resultBitmap.getPixel(99, 149));
        assertEquals(Color.BLUE, activity.resultBitmap.getPixel(0, 150));
        assertEquals(Color.BLUE, activity.resultBitmap.getPixel(50, 249));
        // JPEG at quality 50 (progress 49 + 1), scanned and shown
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 50, expected);
        // Compressing the in-memory result again with the same format and quality must give
        // exactly the bytes in the file, which ties the file to both settings.
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(activity.resultFile.toPath()));
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.resultFile.getAbsolutePath()));
        assertEquals(256, ((BitmapDrawable) activity.placeholder.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void stitchButtonNeedsTwoSelectedScreenshots() throws Exception {
        TestSupport.screenshot("one.png", 100, 100, Color.RED, 1000000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AppState.screenshotCount == 1);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        AppState.selectedPositions.add(0);
        main.findViewById(R.id.iv_main_activity_stitch).performClick();
        // With a single selection the click starts nothing and only warns.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Please Select More Than 1 Image...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scaleSeekBarSetsScaleWidthAndHeight() throws Exception {
        // 300x200 over 150x101 scaled to 300x202: 300x402 stitched
        SaveImageActivity activity = open(TestSupport.screenshot("a.png", 300, 200, Color.RED, 2000000),
                TestSupport.screenshot("b.png", 150, 101, Color.BLUE, 1000000));
        ImageSizingDialog dialog = sizing(activity);
        // Each row holds progress, scale in hundredths, width and height. For example, 233 gives
        // 10 + 23 = 33, so 300 × 0.33 = 99 and 402 × 0.33 = 132.66, cut to 132. Progress 0 still
        // leaves 0.10, which gives 30 and 40.
        int[][] cases = {{900, 100, 300, 402}, {400, 50, 150, 201}, {233, 33, 99, 132}, {0, 10, 30, 40}};
        for (int[] c : cases) {
            dialog.inputScaleSeek.setProgress(c[0]);
            // The label prints the hundredths with two decimals, so 33 reads 0.33 and 100 reads
            // 1.00.
            assertEquals(String.format("%d.%02d", c[1] / 100, c[1] % 100), dialog.inputScaleLabel.getText().toString());
            assertEquals(String.valueOf(c[2]), dialog.inputWidth.getText().toString());
            assertEquals(String.valueOf(c[3]), dialog.inputHeight.getText().toString());
        }
        // Reset goes back to full size and keeps the dialog open
        press(activity, DialogAction.NEUTRAL);
        // Neutral resets to scale 1.00 and the full height of 402.
        assertEquals("1.00", dialog.inputScaleLabel.getText().toString());
        assertEquals("402", dialog.inputHeight.getText().toString());
        assertTrue(dialog.getDialog().isShowing());
        // Export with the width cleared makes nothing and keeps the dialog open
        dialog.inputWidth.setText("");
        press(activity, DialogAction.POSITIVE);
        // With an empty width no bitmap is made, and the dialog stays up for another try.
        assertNull(activity.resultBitmap);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void unreadableInputIsLeftOut() throws Exception {
        File text = new File(AppState.screenshotDir, "notes.png");
        // The file has a .png name but holds text, so it cannot be decoded as an image.
        Files.write(text.toPath(), "not an image".getBytes());
        SaveImageActivity activity = open(TestSupport.screenshot("a.png", 100, 60, Color.RED, 2000000), text,
                TestSupport.screenshot("b.png", 100, 40, Color.BLUE, 1000000));
        // The heights 60 and 40 add up to 100, so the unreadable middle file takes no room.
        assertEquals(100, sizing(activity).getArguments().getInt("height"));
        Bitmap result = export(activity);
        assertEquals(100, result.getHeight());
        // Red ends at row 59 and blue starts at row 60, so the two readable images meet with no
        // gap where the skipped file was.
        assertEquals(Color.RED, activity.resultBitmap.getPixel(0, 59));
        assertEquals(Color.BLUE, activity.resultBitmap.getPixel(0, 60));
    }

    @Test
    public void shareGoesToTheChooserOrOneAppOrSaysTheAppIsMissing() throws Exception {
        SaveImageActivity activity = open(TestSupport.screenshot("a.png", 100, 60, Color.RED, 2000000),
                TestSupport.screenshot("b.png", 100, 40, Color.BLUE, 1000000));
        export(activity);
        activity.findViewById(R.id.iv_share).performClick();
        // The general share goes through a chooser whose wrapped send intent holds the stream URI.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to confirm that the shared content is the
        // 100-high stitched image.
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals(100, options.outHeight);

        // As on a device: an intent that no app takes throws
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.iv_share_whatsapp).performClick();
        // Because startActivity throws when no app matches, the activity shows the toast and
        // nothing is recorded as started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        ComponentName app = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        activity.findViewById(R.id.iv_share_whatsapp).performClick();
        share = shadowOf(activity).getNextStartedActivity();
        // The direct share targets that package and carries the same URI as the chooser share.
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

/*
 * Drives the image editor on a fixed 200x150 grey picture that is placed in
 * AppState.screenshotBitmap before the activity is built. It covers the text, emoji, sticker and
 * brush tools, editing a text already added, and the leave dialog that saves, cancels or discards.
 * tool opens a tool and finds its fragment by tag; tapItem taps list items after a forced measure
 * and layout; type fills in and confirms the text dialog. Results are checked by decoding the
 * saved picture and comparing pixels, with differ allowing a small colour error.
 */
package best.app.screenshotcapture.imageeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.TestSupport;
import best.app.screenshotcapture.activities.SaveImageActivity;

import app.editor.EmojiDialogFragment;
import app.editor.PropertiesDialogFragment;
import app.editor.StickerDialogFragment;
import app.editor.TextEditorDialogFragment;
import app.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    /**
     * Opaque mid grey; every pixel that an edit leaves untouched must still equal it exactly in
     * the saved picture.
     */
    static final int GREY = 0xFF808080;
    EditImageActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        // Set before buildActivity, so the editor opens on this picture; its 200x150 size is
        // checked again in the saved output.
        AppState.screenshotBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        AppState.screenshotBitmap.eraseColor(GREY);
        activity = Robolectric.buildActivity(EditImageActivity.class).setup().get();
    }

    // taps a tool button, returns the sheet or dialog it opened
    @SuppressWarnings("unchecked")
    <T extends Fragment> T tool(int id, String tag) {
        // The click is followed by a looper pass so that the fragment transaction it queued has
        // run before the lookup; the result is null if no fragment has that tag.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void tapItem(RecyclerView list, int position) {
        // A RecyclerView has no view holders until it is laid out, and
        // findViewHolderForAdapterPosition would return null. Measuring at an exact 320 px width
        // with unbounded height, then laying out, creates the items.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    // types the text, picks the colour at that position of the row, taps done
    static void type(TextEditorDialogFragment dialog, String text, int colour) {
        ((EditText) dialog.getView().findViewById(R.id.textEditorInput)).setText(text);
        // colour is a position in the colour row, not a colour value: 0 gives the blue 0xFF2196F3
        // and 5 gives black, as tapOnAddedTextEditsIt checks.
        tapItem((RecyclerView) dialog.getView().findViewById(R.id.textEditorColors), colour);
        dialog.getView().findViewById(R.id.textEditorDone).performClick();
        ShadowLooper.idleMainLooper();
    }

    AlertDialog leave(int button) {
        // Back shows the leave dialog, which is taken as the latest dialog shown.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The looper is drained after the click so that any finish or activity start it causes has
        // happened before the caller checks.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    static int differ(int a, int b) {
        int d = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            // Takes the largest difference over the four 8-bit channels, alpha included; >> binds
            // tighter than &, so each term is one channel shifted down. For example, 0xFFAE6862
            // against 0xFFAB6565 gives 3.
            d = Math.max(d, Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)));
        }
        return d;
    }

    // Blue text and an emoji go on the picture; save opens SaveImageActivity with the edited picture
    @Test
    public void addsTextAndEmojiThenSaves() {
        TextView label = activity.findViewById(R.id.toolLabel);
        View panel = activity.findViewById(R.id.editTextPanel);
        // Opening the text tool sets the tool label and shows the edit panel while the dialog is
        // open.
        TextEditorDialogFragment text = tool(R.id.editToolText, "TextEditorDialogFragment");
        assertEquals("Text", label.getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());
        type(text, "Hello", 0);
        // Done removes the dialog fragment and hides the panel again.
        assertFalse(text.isAdded());
        assertEquals(View.GONE, panel.getVisibility());

        EmojiDialogFragment emoji = tool(R.id.editToolEmoji, "EmojiDialogFragment");
        assertEquals("Emoji", label.getText().toString());
        RecyclerView grid = emoji.getDialog().findViewById(R.id.rvEmoji);
        // The emoji grid lists 43 entries; the first one is tapped, which also closes the sheet.
        assertEquals(43, grid.getAdapter().getItemCount());
        tapItem(grid, 0);
        assertFalse(emoji.isAdded());

        // Positive in the leave dialog saves: the editor finishes and starts SaveImageActivity.
        leave(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), started.getComponent().getClassName());
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class, started).setup().get();
        // The picture is read from the first input path SaveImageActivity received, so the check
        // covers the file the editor handed on.
        Bitmap saved = BitmapFactory.decodeFile(save.inputPaths.get(0));

        assertEquals(200, saved.getWidth());
        assertEquals(150, saved.getHeight());
        // the emoji (a red disc) at the centre, the text around it, the rest of the picture untouched
        assertEquals(0xFFF22424, saved.getPixel(100, 75));
        View added = null;
        ViewGroup frame = activity.findViewById(R.id.editFrame);
        // The last TextView child of the edit frame is taken as the added text; its bounds are the
        // only area allowed to differ from grey.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof TextView) {
                added = frame.getChildAt(i);
            }
        }
        int blue = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                int pixel = saved.getPixel(x, y);
                // Picture pixels are compared directly with the view's frame coordinates, with
                // left and top inclusive and right and bottom exclusive.
                boolean inText = x >= added.getLeft() && x < added.getRight() && y >= added.getTop() && y < added.getBottom();
                assertTrue(x + "," + y, inText || pixel == GREY);
                // A pixel counts as blue text when no channel is 8 or more away from 0xFF2196F3.
                blue += differ(pixel, 0xFF2196F3) < 8 ? 1 : 0;
            }
        }
        // More than 20 such pixels show that the text was drawn in the chosen colour, not merely
        // that something changed.
        assertTrue("blue text pixels: " + blue, blue > 20);
    }

    // a tap on an added text opens the text editor on its text and colour; done changes it in place
    @Test
    public void tapOnAddedTextEditsIt() {
        type((TextEditorDialogFragment) tool(R.id.editToolText, "TextEditorDialogFragment"), "Hello", 0);
        ViewGroup frame = activity.findViewById(R.id.editFrame);
        int children = frame.getChildCount();
        // The text just added is the last child of the frame.
        TextView added = (TextView) frame.getChildAt(children - 1);
        added.performClick();
        // Clicking the text reopens the text editor fragment, found again by its tag.
        ShadowLooper.idleMainLooper();
        TextEditorDialogFragment edit = (TextEditorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
        EditText input = edit.getView().findViewById(R.id.textEditorInput);
        assertEquals("Hello", input.getText().toString());
        assertEquals(0xFF2196F3, input.getCurrentTextColor());

        type(edit, "Bye", 5);
        // An unchanged child count shows that the edit changed the view in place rather than
        // adding a second one.
        assertEquals(children, frame.getChildCount());
        assertEquals("Bye", added.getText().toString());
        assertEquals(0xFF000000, added.getCurrentTextColor());
        assertEquals("Text", ((TextView) activity.findViewById(R.id.toolLabel)).getText().toString());
    }

    // the sticker sheet lists the asset stickers; a tap puts the sticker on the picture and closes the sheet
    @Test
    public void stickerSheetAddsASticker() {
        StickerDialogFragment sheet = tool(R.id.editToolSticker, "StickerDialogFragment");
        assertEquals("Sticker", ((TextView) activity.findViewById(R.id.toolLabel)).getText().toString());
        RecyclerView grid = sheet.getDialog().findViewById(R.id.rvEmoji);
        // Four stickers are listed; tapping the first adds it as the frame's last child.
        assertEquals(4, grid.getAdapter().getItemCount());
        tapItem(grid, 0);
        assertFalse(sheet.isAdded());
        ViewGroup frame = activity.findViewById(R.id.editFrame);
        ImageView added = (ImageView) frame.getChildAt(frame.getChildCount() - 1);
        // The check reads the bitmap behind the added view's drawable, not a saved picture.
        assertEquals(0xFFE53935, ((BitmapDrawable) added.getDrawable()).getBitmap().getPixel(16, 16));
    }

    // the brush sheet's opacity, size and colour reach the editor: a stroke drawn after it shows them
    @Test
    public void brushSheetSetsTheStroke() throws Exception {
        PropertiesDialogFragment sheet = tool(R.id.editToolBrush, "PropertiesDialogFragment");
        assertEquals("Brush", ((TextView) activity.findViewById(R.id.toolLabel)).getText().toString());
        ((SeekBar) sheet.getView().findViewById(R.id.sbOpacity)).setProgress(40);
        ((SeekBar) sheet.getView().findViewById(R.id.sbSize)).setProgress(60);
        // Opacity 40 and size 60 are set first; tapping colour position 4 then closes the sheet.
        tapItem((RecyclerView) sheet.getView().findViewById(R.id.rvColors), 4);
        assertFalse(sheet.isAdded());

        ViewGroup frame = activity.findViewById(R.id.editFrame);
        long now = SystemClock.uptimeMillis();
        // Down, move and up at one timestamp draw a horizontal stroke along y = 75 from x = 20 to
        // 180, through the centre point checked later.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 75, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 180, 75, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 180, 75, 0));
        File file = new File(activity.getCacheDir(), "brush.png");
        // The editor is reached through EditImageActivity's static editor field and saved straight
        // to a cache file.
        EditImageActivity.editor.saveAsFile(file);
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());

        // red F44336 at 40% over grey, 60 px wide
        assertTrue(Integer.toHexString(saved.getPixel(100, 75)), differ(saved.getPixel(100, 75), 0xFFAE6862) <= 3);
        // 0xFFAE6862 is F44336 at 40% over 0x80 grey, channel by channel: 0.4 × 244 + 0.6 × 128 =
        // 174.4 (AE), 0.4 × 67 + 76.8 = 103.6 (68), 0.4 × 54 + 76.8 = 98.4 (62), with up to 3
        // allowed. A 60 px stroke spans 30 px on each side of y = 75, so 27 below is the same
        // colour and 33 below is plain grey.
        assertEquals(saved.getPixel(100, 75), saved.getPixel(100, 75 + 27));
        assertEquals(GREY, saved.getPixel(100, 75 + 33));
    }

    // leaving: cancel keeps the editor, discard finishes it and writes nothing
    @Test
    public void cancelStaysAndDiscardWritesNothing() {
        // Neutral closes the dialog and keeps the editor open.
        AlertDialog dialog = leave(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        leave(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Negative finishes without starting SaveImageActivity, and no edited.png is left in the
        // cache.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(activity.getCacheDir(), "edited.png").exists());
    }
}

/*
 * Robolectric tests for the colour picker reached from the drawer, the drawer toggle and its
 * morphing icon, and the switches and help dialog that survive a restart. The helpers run the
 * looper, paint the colour box with a known bitmap, send single touches and read back the shown
 * colour and the icon's pixels. One test checks that the colour from MainActivity's picker is
 * saved and recolours a running FloatWidgetService. Another checks CreationActivity's separate
 * ColorActivity, including edge and corner touches that average fewer pixels.
 */
package app.screenshots;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.anim.MorphingIconDrawable;
import app.ui.listeners.DrawerSlideListener;
import app.utils.AppState;
import app.utils.PrefKey;
import best.app.screenshotcapture.R;
import best.app.screenshotcapture.TestSupport;
import best.app.screenshotcapture.activities.ColorActivity;
import best.app.screenshotcapture.activities.CreationActivity;
import best.app.screenshotcapture.activities.MainActivity;
import best.app.screenshotcapture.services.FloatWidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorAndDrawerTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the same app state.
        TestSupport.freshApp();
    }

    // Runs the looper and draws the window, which runs layout, fragment and drawer animations.
    static void settle(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Fifteen rounds of 100 ms give 1.5 s of looper time, and each round draws once so
        // animations that advance on draw also move.
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // Bitmap.createBitmap throws on a zero size, so the decor must already have been laid
            // out.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    // Gives the box a bitmap of the view's size (left half red, right half green) or the given one.
    static void paint(ImageView box, Bitmap b) {
        if (b == null) {
            // The bitmap is green with the left half red, so the columns below width / 2 are red.
            b = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.GREEN);
            Canvas c = new Canvas(b);
            c.clipRect(0, 0, box.getWidth() / 2, box.getHeight());
            c.drawColor(Color.RED);
        }
        box.setImageBitmap(b);
    }

    static void touch(View v, float x, float y) {
        // Only ACTION_DOWN is sent, at view coordinates, which is enough for the picker to sample.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static int shown(ColorChangeFragment f) {
        // The selected-colour view's background must be a GradientDrawable whose first gradient
        // colour is the chosen colour.
        return ((GradientDrawable) f.selectedColorView.getBackground()).getColors()[0];
    }

    @Test
    public void colourFromMainDrawerRecoloursRunningWidget() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the service runs its onCreate, which registers it as AppState.colorListener, so
        // Ok can recolour its button.
        FloatWidgetService widget = Robolectric.buildService(FloatWidgetService.class).create().get();
        main.findViewById(R.id.lin_drawer_change_widget_color).performClick();
        settle(main);
        ColorChangeFragment f = (ColorChangeFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainn);
        ImageView box = f.colorBox;
        paint(box, null);
        // The 3x3 window at the border holds two red columns and one green one.
        int x = box.getWidth() / 2 - 1, y = box.getHeight() / 2;
        touch(box, x, y);
        // Columns x-1 and x are red and x+1 is green, so the average is 255·2/3 = 170 red and
        // 255/3 = 85 green.
        int picked = Color.rgb(170, 85, 0);
        assertEquals(picked, f.selectedColor);
        assertEquals(picked, shown(f));
        // The crosshair is drawn on the 300x200 colour image at the touch point.
        Bitmap cross = ((BitmapDrawable) box.getDrawable()).getBitmap();
        // The touch point is scaled to the 300x200 image, and the pixel 40 to its right must be
        // blue.
        assertEquals(0xFF0000FF, cross.getPixel(x * 300 / box.getWidth() + 40, y * 200 / box.getHeight()));

        f.okButton.performClick();
        assertEquals(picked, AppState.getPref(main, PrefKey.widgetColor));
        assertEquals(x, AppState.getPref(main, PrefKey.TOUCH_X));
        assertEquals(y, AppState.getPref(main, PrefKey.TOUCH_Y));
        // ImageView.setColorFilter(int) uses SRC_ATOP, so the filter matches one built with that
        // mode.
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.SRC_ATOP), widget.widgetButton.getColorFilter());

        // Back swaps the picker fragment in R.id.mainn for the screenshots list.
        MainActivity.backButton.performClick();
        settle(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainn) instanceof ScreenshotsFragment);
    }

    @Test
    public void boxEdgeAndBitmapCorner() {
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        creation.findViewById(R.id.lin_drawer_change_widget_color).performClick();
        // CreationActivity starts ColorActivity instead of swapping a fragment, so the test builds
        // that activity from the captured intent.
        Intent open = shadowOf(creation).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), open.getComponent().getClassName());
        ColorActivity colour = Robolectric.buildActivity(ColorActivity.class, open).setup().get();
        settle(colour);
        ColorChangeFragment f = (ColorChangeFragment) colour.getSupportFragmentManager().findFragmentById(R.id.colorid);
        ImageView box = f.colorBox;
        int w = box.getWidth(), h = box.getHeight();
        // First opening: the saved colour (white) and the default touch point.
        assertEquals(0, f.touchX);
        assertEquals(Color.WHITE, shown(f));

        // On or past the edge: the colour stays.
        paint(box, null);
        // The touches land on the left edge, past the right edge and on the bottom edge, and all
        // three are rejected.
        touch(box, 0, h / 2);
        touch(box, w, h / 2);
        touch(box, w / 4, h);
        assertEquals(Color.WHITE, f.selectedColor);
        assertEquals(Color.WHITE, shown(f));

        // At a corner of the bitmap only the 4 pixels inside it count.
        Bitmap b = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(2, 2, Color.BLUE);
        paint(box, b);
        touch(box, 1, 1);
        // In the top-left corner only the 2x2 block inside the bitmap is averaged: one red and
        // three black give 255/4 = 63 red, with integer division.
        assertEquals(Color.rgb(63, 0, 0), f.selectedColor);
        // The crosshair replaced the box's drawable, so the test bitmap is painted again before
        // the next touch.
        paint(box, b);
        touch(box, w - 1, h - 1);
        assertEquals(Color.rgb(0, 0, 63), f.selectedColor);
        assertEquals(Color.rgb(0, 0, 63), shown(f));
        // Back leaves the colour screen for the gallery below it.
        colour.onBackPressed();
        assertTrue(colour.isFinishing());
    }

    @Test
    public void drawerHelpAndSwitchesAcrossRestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        shadowOf(getMainLooper()).idle();
        View window = help.getWindow().getDecorView();
        // The size check shows the dialog was laid out before its centre pixel is read.
        assertTrue(window.getWidth() >= 200 && window.getHeight() >= 200);
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        assertEquals(0xFF00897B, picture.getPixel(window.getWidth() / 2, window.getHeight() / 2));

        MainActivity.homeButton.performClick();
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.drawerView));
        // The toggle's progress follows the drawer: 1 when open and 0 when closed.
        assertEquals(1f, main.progressDrawable.progress, 0f);
        MainActivity.homeButton.performClick();
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.drawerView));
        assertEquals(0f, main.progressDrawable.progress, 0f);

        // The overlay starts on and shake starts off, so one click each flips them to off and on.
        MainActivity.overlaySwitch.performClick();
        MainActivity.shakeSwitch.performClick();
        help.dismiss();
        shadowOf(getMainLooper()).idle();
        first.pause().stop().destroy();

        Robolectric.buildActivity(MainActivity.class).setup();
        // The count is still 1, so the restarted MainActivity does not show the help dialog again,
        // and neither does CreationActivity at the check below.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(MainActivity.overlaySwitch.isChecked());
        assertTrue(MainActivity.shakeSwitch.isChecked());
        Robolectric.buildActivity(CreationActivity.class).setup();
        // CreationActivity reads the same saved switch states as MainActivity.
        assertFalse(CreationActivity.overlaySwitch.isChecked());
        assertTrue(CreationActivity.shakeSwitch.isChecked());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    // Renders the icon: 70 px at density 3, where the paths need no scaling.
    static Bitmap icon(MorphingIconDrawable d) {
        Bitmap b = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        return b;
    }

    static boolean on(Bitmap b, int x, int y) {
        // Only pixels more than half opaque count as drawn, so faint anti-aliased edges read as
        // empty.
        return Color.alpha(b.getPixel(x, y)) > 128;
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void drawerIconAtZeroHalfAndOne() {
        CreationActivity c = Robolectric.buildActivity(CreationActivity.class).setup().get();
        CreationActivity.homeButton.performClick();
        settle(c);
        // 1: open, an arrow; the middle line stays, the top line's right end is gone.
        assertTrue(c.isDrawerOpen);
        Bitmap b = icon(c.iconDrawable);
        // The point (40, 35) is on the arrow's middle line, and (55, 20) was the right end of the
        // top line.
        assertTrue(on(b, 40, 35));
        assertFalse(on(b, 55, 20));

        // 0.5: the middle line stands upright.
        new DrawerSlideListener(c).onDrawerSlide(c.drawerView, 0.5f);
        assertFalse(c.isDrawerOpen);
        b = icon(c.iconDrawable);
        // The point (35, 27) is on the upright middle line, and (24, 35) was on the flat one.
        assertTrue(on(b, 35, 27));
        assertFalse(on(b, 24, 35));

        // 0: closed, three flat lines at 20, 35 and 50.
        CreationActivity.homeButton.performClick();
        settle(c);
        assertFalse(c.drawerLayout.isDrawerOpen(c.drawerView));
        b = icon(c.iconDrawable);
        // The three lines are checked at their right or left ends, with nothing left at the
        // upright line's point.
        assertTrue(on(b, 55, 20) && on(b, 24, 35) && on(b, 55, 50));
        assertFalse(on(b, 35, 27));
    }
}

/*
 * Robolectric tests of the screenshot gallery that MainActivity and CreationActivity show, and of
 * the ScreenshotDisplayActivity viewer it opens. Each test writes solid-colour PNGs with shots()
 * and starts a gallery through start(), which keeps its controller in ctl. It then drives the
 * screen with taps, clicks and built touch events, and reads back static state in AppState,
 * ScreenshotsFragment and ScreenshotDisplayActivity. setUp resets that static state before every
 * test because it outlives a test. After each UI action the helpers run the paused main looper,
 * and await() also sleeps so image loading on other threads can finish.
 */
package app.screenshots;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import app.utils.AppState;
import best.app.screenshotcapture.R;
import best.app.screenshotcapture.TestSupport;
import best.app.screenshotcapture.activities.*;
import best.app.screenshotcapture.controls.TouchImageView;
import best.app.screenshotcapture.controls.fastscrollrecyclerview.FastScroller;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The gallery from MainActivity and CreationActivity: grid, share, delete and viewer, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Short aliases for the three visibility constants, so the visibility asserts stay on one
     * line.
     */
    static final int V = View.VISIBLE, I = View.INVISIBLE, G = View.GONE;
    /**
     * Controller of the activity last started by start(); tests pause, resume and destroy the
     * gallery through it, and app() reads strings from it.
     */
    ActivityController<? extends Activity> ctl;

    @Before
    public void setUp() throws Exception {
        // Without this reset, a previous test's paths, selection and listeners would leak into
        // this one; it also creates the providers that the share URIs and the image loading rely
        // on.
        TestSupport.freshApp();
        // AsyncTasks work at once; onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** n shots dated in neither name nor creation order; their paths newest first. */
    static List<String> shots(int n) throws Exception {
        // Each file gets a distinct colour, so a pixel read from a thumbnail or a page tells which
        // file it shows.
        String[] p = new String[n];
        for (int i = 0; i < n; i++) {
            // rank is the file's age order: for n = 3, i = 0, 1, 2 give ranks 0, 2, 1, so s1 is
            // newest and lands in p[0], s2 in p[1] and s0 in p[2]; i * 5 % n gives each rank once
            // only when n is not a multiple of 5, as with the 3, 4 and 12 used here.
            int rank = i * 5 % n;
            // The modified time is one minute per rank after a fixed base, and slot n - 1 - rank
            // puts the highest rank first, so p matches a newest-first listing while the names and
            // the write order do not.
            p[n - 1 - rank] = TestSupport.screenshot("s" + i + ".png", 30, 50, 0xFF0000FF + i * 0x151500,
                    1_600_000_000_000L + rank * 60_000L).getPath();
        }
        return Arrays.asList(p);
    }

    Activity start(Class<? extends Activity> c) {
        // setup() runs create, start and resume, and idle(0) then delivers the loading results
        // that the AsyncTask posts back to the main looper.
        ctl = Robolectric.buildActivity(c).setup();
        idle(0);
        while (shadowOf(ctl.get()).getNextStartedActivity() != null) ;
        return ctl.get();
    }

    static ScreenshotDisplayActivity viewer(Activity gallery) {
        // Builds the viewer from the intent the gallery's last tap started, so the viewer gets the
        // same extras, such as which page to show; call it only right after an action that starts
        // the viewer.
        return Robolectric.buildActivity(ScreenshotDisplayActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; idle(0)
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for Picasso's threads. */
    static void await(BooleanSupplier ok) throws Exception {
        // Polls up to 1000 times; each round sleeps 10 ms of real time for the loader threads and
        // advances the looper 20 ms to deliver their results, so it fails after roughly ten
        // seconds.
        for (int i = 0; !ok.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            idle(20);
        }
    }

    static RecyclerView grid() {
        // Reads a static field, so it points at the grid of the fragment created most recently,
        // whichever activity holds it.
        return ScreenshotsFragment.recyclerView;
    }

    static View cell(int i) {
        // Assumes position i is laid out; findViewHolderForAdapterPosition returns null for a
        // position that has no bound view holder.
        return grid().findViewHolderForAdapterPosition(i).itemView;
    }

    /** "x" where a tick shows. */
    static String ticks() {
        String t = "";
        // isShown is false when the tick or any of its ancestors is hidden; only the first three
        // cells are read, so "-x-" means that only position 1 is ticked.
        for (int i = 0; i < 3; i++) t += cell(i).findViewById(R.id.img_screenshot_list_item_tick).isShown() ? "x" : "-";
        return t;
    }

    static Bitmap bitmap(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        // Returns null while the view holds no drawable or a non-bitmap one, which lets await()
        // poll until the loaded image arrives.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    static Bitmap thumb(int i) {
        return bitmap(cell(i).findViewById(R.id.img_screenshot_list_item));
    }

    static int color(String path) {
        // The files are one solid colour, so pixel (0, 0) can be compared with any pixel of a
        // scaled copy.
        return BitmapFactory.decodeFile(path).getPixel(0, 0);
    }

    /** A view of the screen showing the grid (CreationActivity recreates itself). */
    static View view(int id) {
        return grid().getRootView().findViewById(id);
    }

    static void click(int id) {
        // Each click is followed by idle(0), so the work the click posts to the main thread has
        // run before the next assert.
        view(id).performClick();
        idle(0);
    }

    static void tap(int i, boolean longPress) {
        // A long press starts selection; a plain tap toggles a cell while selecting and otherwise
        // opens the viewer, as the tests below show.
        if (longPress) cell(i).performLongClick(); else cell(i).performClick();
        idle(0);
    }

    /** The title, which the toolbar shows whole. */
    static String title() {
        TextView t = (TextView) view(R.id.txt_main_activity_menu_name);
        String s = t.getText().toString();
        // Fails when the text is wider than the space inside the view's padding, that is, when the
        // toolbar would cut it; this needs a laid-out view with a real width.
        assertTrue(s + " is cut", t.getPaint().measureText(s) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
        return s;
    }

    String app() {
        // With no selection, the toolbar title falls back to the app name, which the tests compare
        // against.
        return ctl.get().getString(R.string.app_name);
    }

    static String name(String path) {
        return new File(path).getName();
    }

    /** "x" where the file exists. */
    static String exist(List<String> p) {
        String e = "";
        // One character per path, in order, so "x-x" means only the middle file is gone.
        for (String f : p) e += new File(f).exists() ? "x" : "-";
        return e;
    }

    static ScreenSlideFragment page(ScreenshotDisplayActivity a, int i) {
        // Casts every fragment of the viewer to ScreenSlideFragment, so another fragment type here
        // would throw; null means no page fragment exists yet for that index, which is why the
        // tests move the pager there first.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (((ScreenSlideFragment) f).pageIndex == i) return (ScreenSlideFragment) f;
        return null;
    }

    static int bar() {
        return ScreenshotDisplayActivity.actionBarLayout.getVisibility();
    }

    /** A touch with one pointer for each x,y pair. */
    static void touch(View v, int action, float... xy) {
        // Two floats per pointer, so an odd trailing value is ignored.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            // Pointer ids 0..n-1 match the array indices, so a multi-touch caller must encode the
            // pointer index in action itself, e.g. ACTION_POINTER_DOWN | 1 << 8 for the second
            // finger.
            pp[i].id = i;
            pp[i].toolType = TOOL_TYPE_FINGER;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
            pc[i].pressure = pc[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; the remaining arguments are meta state 0, button
        // state 0, x and y precision 1, device 0, edge flags 0, source 0 and flags 0.
        v.dispatchTouchEvent(obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        // Running 50 ms of looper time after each event lets handlers that post or delay work see
        // time pass between events.
        idle(50);
    }

    /** One finger from x0 to x1, a tap if equal. */
    static void drag(View v, int x0, int x1) {
        // Everything happens at y = 200; a drag from 160 to 80 passes through 120, so the view
        // sees motion before the lift.
        touch(v, ACTION_DOWN, x0, 200);
        if (x0 != x1) touch(v, ACTION_MOVE, (x0 + x1) / 2, 200);
        touch(v, ACTION_UP, x1, 200);
        // Half a second of looper time runs the delayed work the gesture queued before the caller
        // asserts.
        idle(500);
    }

    @Test
    public void gridListsNewestFirstSelectsAndGoesBack() throws Exception {
        List<String> p = shots(3);
        Activity a = start(MainActivity.class);
        assertEquals(p, AppState.screenshotPaths);
        assertEquals(3, grid().getChildCount());
        assertEquals(G, ScreenshotsFragment.noImagesText.getVisibility());
        // Thumbnails load on other threads, so all three are awaited before their centre pixels
        // are compared with the files' colours in listing order.
        await(() -> thumb(0) != null && thumb(1) != null && thumb(2) != null);
        for (int i = 0; i < 3; i++) assertEquals(color(p.get(i)), thumb(i).getPixel(128, 128));
        // A long press selects position 0 and turns the title into the selected count over the
        // total.
        tap(0, true);
        assertEquals("1 / 3", title());
        assertEquals("x--", ticks());
        tap(2, false);
        assertEquals("2 / 3", title());
        // Tapping a selected cell removes it: 0 leaves and 2 stays, giving "--x".
        tap(0, false);
        assertEquals("1 / 3", title());
        assertEquals("--x", ticks());
        click(R.id.iv_main_activity_select_all);
        assertEquals("3 / 3", title());
        assertEquals("xxx", ticks());
        // Deselect all empties the selection, and the title returns to the app name.
        click(R.id.iv_main_activity_deselect_all);
        assertEquals(app(), title());
        assertEquals("---", ticks());
        tap(1, true);
        // With a selection, back only clears it and the activity stays; a second back with nothing
        // selected finishes it.
        click(R.id.iv_main_activity_back);
        assertEquals(app(), title());
        assertEquals("---", ticks());
        assertFalse(a.isFinishing());
        click(R.id.iv_main_activity_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fastScrollerShowsOnScrollHidesAndDragsTheGrid() throws Exception {
        shots(12);
        start(CreationActivity.class);
        FastScroller fs = (FastScroller) view(R.id.screenshots_fast_scroller);
        // After 2000 ms without scrolling, the scroller has slid out, so offsetX equals its width.
        idle(2000);
        assertEquals(fs.width, fs.offsetX);
        // A scroll slides it back in within 300 ms (offsetX 0), and 2000 ms later it hides again.
        grid().scrollBy(0, 50);
        idle(300);
        assertEquals(0, fs.offsetX);
        idle(2000);
        assertEquals(fs.width, fs.offsetX);
        grid().scrollBy(0, 1);
        idle(300);
        // Grabs the middle of the thumb at x = 4 and drags it to the bottom of the scroller; the
        // grid must then be at its end and unable to scroll further down.
        float y = fs.getThumbTop() + fs.thumbHeight / 2f;
        // The scroller has to claim the down event for the move and the up that follow to reach
        // it.
        assertTrue(fs.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 4, y, 0)));
        fs.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, 4, fs.getHeight(), 0));
        fs.dispatchTouchEvent(obtain(0, 0, ACTION_UP, 4, fs.getHeight(), 0));
        assertFalse(grid().canScrollVertically(1));
    }

    @Test
    public void shareSendsAUriForEachSelectedFile() throws Exception {
        List<String> p = shots(3);
        // Both galleries share through the same flow, so the same selection of positions 0 and 2
        // is checked on each.
        for (Class<? extends Activity> c : Arrays.asList(MainActivity.class, CreationActivity.class)) {
            Activity a = start(c);
            tap(0, true);
            tap(2, false);
            click(R.id.iv_main_activity_share);
            // The share starts a chooser wrapping an ACTION_SEND_MULTIPLE intent whose stream URIs
            // carry the app's FileProvider authority.
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
            // A set, because only the names are checked, not the order: the URIs must name exactly
            // the two selected files.
            Set<String> names = new HashSet<>();
            for (Uri u : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
                assertEquals("best.app.screenshotcapture.provider", u.getAuthority());
                names.add(u.getLastPathSegment());
            }
            assertEquals(new HashSet<>(Arrays.asList(name(p.get(0)), name(p.get(2)))), names);
            // Only one activity may start per share.
            assertNull(shadowOf(a).getNextStartedActivity());
            // Destroys this gallery before the loop starts the next class; AppState is not reset
            // between iterations.
            ctl.pause().stop().destroy();
        }
    }

    @Test
    public void aSelectionDroppedOnResumeIsDroppedOnScreenAndTheNextOneSharesAndDeletes() throws Exception {
        List<String> p = shots(4);
        // k = 0 uses MainActivity and k = 1 uses CreationActivity; the files carry over, so the
        // second round starts with the file the first round deleted already gone.
        for (int k = 0; k < 2; k++) {
            Activity a = start(k == 0 ? MainActivity.class : CreationActivity.class);
            tap(0, true);
            tap(1, false);
            // A pause and resume drops the selection of 0 and 1; the ticks, the title and the
            // share and delete buttons must all reflect that.
            ctl.pause().resume();
            idle(0);
            assertEquals("---", ticks());
            assertEquals(app(), title());
            assertEquals(I, view(R.id.iv_main_activity_share).getVisibility());
            assertEquals(I, view(R.id.iv_main_activity_delete).getVisibility());
            // A new one-cell selection must share and delete only that file.
            tap(2, true);
            click(R.id.iv_main_activity_share);
            Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(1, uris.size());
            // Position 2 holds p[2] in the first round; once p[2] is deleted it holds p[3], hence
            // 2 + k.
            assertEquals(name(p.get(2 + k)), uris.get(0).getLastPathSegment());
            click(R.id.iv_main_activity_delete);
            // MainActivity waits for a confirm click before deleting, while CreationActivity
            // deletes on the delete click itself, as the results xx-x and then xx-- show.
            if (k == 0) click(R.id.iv_main_activity_delete_confirm);
            assertEquals(k == 0 ? "xx-x" : "xx--", exist(p));
            ctl.pause().stop().destroy();
        }
    }

    @Test
    public void deleteRemovesExactlyTheSelectedFiles() throws Exception {
        List<String> p = shots(3);
        start(MainActivity.class);
        tap(1, true);
        click(R.id.iv_main_activity_delete);
        // The first delete click only shows the confirm button; no file is removed until that
        // button is clicked.
        assertEquals(V, view(R.id.iv_main_activity_delete_confirm).getVisibility());
        assertEquals("xxx", exist(p));
        click(R.id.iv_main_activity_delete_confirm);
        assertEquals("x-x", exist(p));
        // The list and the grid drop the deleted path, and selection mode ends.
        assertEquals(Arrays.asList(p.get(0), p.get(2)), AppState.screenshotPaths);
        assertEquals(2, grid().getChildCount());
        assertEquals(app(), title());

        ctl.pause().stop().destroy();
        // On CreationActivity, the delete click removes the selected file at once; it is now p[0]
        // at position 0.
        start(CreationActivity.class);
        tap(0, true);
        click(R.id.iv_main_activity_delete);
        assertEquals("--x", exist(p));
        assertEquals(Arrays.asList(p.get(2)), AppState.screenshotPaths);
        assertEquals(1, grid().getChildCount());
        assertEquals(app(), title());
    }

    @Test
    public void viewerPagesZoomsPansTogglesSharesAndCloses() throws Exception {
        List<String> p = shots(3);
        start(MainActivity.class);
        // A plain tap with nothing selected opens the viewer at that position without selecting
        // it.
        tap(1, false);
        assertTrue(AppState.selectedPositions.isEmpty());
        ScreenshotDisplayActivity v = viewer(ctl.get());
        assertEquals(1, v.pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            // Each page is made current and given time before its image is awaited, since page()
            // only finds pages the pager has already created.
            v.pager.setCurrentItem(i);
            idle(500);
            View img = page(v, i).pageImage;
            await(() -> bitmap(img) != null);
            assertEquals(color(p.get(i)), bitmap(img).getPixel(5, 5));
        }
        TouchImageView img = page(v, 2).pageImage;
        // fit is the image rectangle at the starting zoom; a one-finger drag at that zoom must not
        // move it.
        RectF fit = img.getImageRect();
        drag(img, 160, 80);
        assertEquals(fit, img.getImageRect());
        // A pinch: a second finger comes down at 260, the two fingers spread from 200 px apart to
        // 240 and then 320, and both lift; the image must grow by more than a fifth.
        touch(img, ACTION_DOWN, 60, 200);
        touch(img, ACTION_POINTER_DOWN | 1 << 8, 60, 200, 260, 200);
        touch(img, ACTION_MOVE, 40, 200, 280, 200);
        touch(img, ACTION_MOVE, 0, 200, 320, 200);
        touch(img, ACTION_POINTER_UP | 1 << 8, 0, 200, 320, 200);
        touch(img, ACTION_UP, 0, 200);
        idle(500);
        RectF zoomed = img.getImageRect();
        assertTrue(zoomed.width() > fit.width() * 1.2f);
        // Once zoomed, dragging left from 160 to 80 shifts the image left.
        drag(img, 160, 80);
        assertTrue(img.getImageRect().left < zoomed.left);
        // Taps (drags with equal ends) toggle the action bar from gone to visible and back.
        assertEquals(G, bar());
        drag(img, 160, 160);
        assertEquals(V, bar());
        drag(img, 160, 160);
        assertEquals(G, bar());
        // The viewer's share sends ACTION_SEND with the shown page's file as its stream.
        v.shareButton.performClick();
        Intent send = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(name(p.get(2)), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // Back finishes the viewer and deletes nothing.
        v.backButton.performClick();
        assertTrue(v.isFinishing());
        assertEquals("xxx", exist(p));
    }

    @Test
    public void viewerDeletesTheShownPageAndTheResumedGalleryReloads() throws Exception {
        List<String> p = shots(3);
        start(MainActivity.class);
        tap(0, false);
        // The gallery is paused, as it would be behind the viewer, so the later resume is what
        // reloads it.
        ctl.pause();
        ScreenshotDisplayActivity v = viewer(ctl.get());
        // Going to page 2 and back to 1 checks that AppState.currentPosition follows the page
        // shown, not the page tapped.
        v.pager.setCurrentItem(2);
        idle(500);
        v.pager.setCurrentItem(1);
        idle(500);
        assertEquals(1, AppState.currentPosition);
        // A click on the page image puts the confirm button on screen; confirming deletes the
        // shown file, p[1], and finishes the viewer.
        page(v, 1).pageImage.performClick();
        assertEquals(V, ScreenshotDisplayActivity.deleteConfirmButton.getVisibility());
        ScreenshotDisplayActivity.deleteConfirmButton.performClick();
        assertTrue(v.isFinishing());
        assertEquals("x-x", exist(p));
        // After the resume, the gallery reloads and lists the two files that remain.
        ctl.resume();
        idle(1000);
        assertEquals(Arrays.asList(p.get(0), p.get(2)), AppState.screenshotPaths);
        assertEquals(2, grid().getChildCount());
    }

    @Test
    public void newestFirstSkipsFoldersNeverRepeatsAndPutsANewShotOnTop() throws Exception {
        List<String> p = shots(4);
        // A folder inside the screenshot directory must not appear in the listing.
        assertTrue(new File(AppState.screenshotDir, "sub").mkdir());
        start(CreationActivity.class);
        // Loading again after start's own load must give the same list, with no path added twice.
        new ScreenshotsFragment.LoadScreenshotsTask(false, null).execute();
        idle(0);
        assertEquals(p, AppState.screenshotPaths);
        // This shot is dated later than all the others; loading with true and its path must put it
        // at the top of the list and the grid.
        String n = TestSupport.screenshot("new.png", 30, 50, -1, 1_700_000_000_000L).getPath();
        new ScreenshotsFragment.LoadScreenshotsTask(true, n).execute();
        idle(0);
        assertEquals(n, AppState.screenshotPaths.get(0));
        assertEquals(5, grid().getChildCount());
    }

    @Test
    public void selectionStatesTitleAndBackOnCreationActivity() throws Exception {
        shots(3);
        Activity a = start(CreationActivity.class);
        // A second long press while selecting adds nothing: only position 1 stays ticked.
        tap(1, true);
        tap(0, true);
        assertEquals("1 / 3", title());
        assertEquals("-x-", ticks());
        tap(0, false);
        tap(2, false);
        assertEquals("3 / 3", title());
        // With all three selected, only deselect all is offered; dropping one brings select all
        // back and hides deselect all.
        assertEquals(V, view(R.id.iv_main_activity_deselect_all).getVisibility());
        tap(2, false);
        assertEquals("2 / 3", title());
        assertEquals(V, view(R.id.iv_main_activity_select_all).getVisibility());
        assertEquals(I, view(R.id.iv_main_activity_deselect_all).getVisibility());
        // Deselecting the last cell ends selection mode, and the title returns to the app name.
        tap(1, false);
        tap(0, false);
        assertEquals(app(), title());
        tap(2, true);
        // Back behaves as on MainActivity: the first press clears the selection and the second
        // finishes the activity.
        click(R.id.iv_main_activity_back);
        assertEquals(app(), title());
        assertEquals("---", ticks());
        assertFalse(a.isFinishing());
        click(R.id.iv_main_activity_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectAllInAnEmptyFolderSelectsNothing() {
        // No shots are written, so the folder is empty and the no-images text shows; select all
        // must leave the selection empty and the title unchanged.
        start(MainActivity.class);
        click(R.id.iv_main_activity_select_all);
        assertEquals(V, ScreenshotsFragment.noImagesText.getVisibility());
        assertTrue(AppState.selectedPositions.isEmpty());
        assertEquals(app(), title());
    }

    @Test
    public void deleteOfAFileAlreadyGoneDeletesTheRest() throws Exception {
        List<String> p = shots(3);
        start(MainActivity.class);
        tap(0, true);
        tap(1, false);
        // p[0] is deleted outside the app after it was selected; the delete must still remove p[1]
        // and drop both paths from the list.
        assertTrue(new File(p.get(0)).delete());
        click(R.id.iv_main_activity_delete);
        click(R.id.iv_main_activity_delete_confirm);
        assertEquals("--x", exist(p));
        assertEquals(Arrays.asList(p.get(2)), AppState.screenshotPaths);
        assertEquals(1, grid().getChildCount());
        assertEquals(app(), title());
    }
}

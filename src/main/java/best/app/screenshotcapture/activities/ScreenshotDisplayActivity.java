/*
 * Full-screen pager that shows the screenshots listed in AppState.screenshotPaths, one fragment
 * per entry, opening at AppState.currentPosition. The back, share and delete-confirm buttons and
 * page changes are handled by separate listener classes, each constructed with this activity. The
 * action bar layout, the delete button and the toolbar flag are static fields. On each resume the
 * action bar slides down and is hidden, the toolbar flag is reset, immersive mode is applied, and
 * the activity stores itself in AppState.displayActivity.
 */
package best.app.screenshotcapture.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.tools.MyApplication;

import app.ui.listeners.CloseClickListener;
import app.ui.listeners.DeleteScreenshotListener;
import app.ui.listeners.ScreenPageChangeListener;
import app.ui.listeners.ShareClickListener;
import app.screenshots.ScreenSlideFragment;

import app.utils.AppState;

@SuppressLint("WrongConstant")
public class ScreenshotDisplayActivity extends FragmentActivity {
    public ViewPager pager;
    public PagerAdapter pagerAdapter;
    /**
     * Read once when the instance is constructed; later changes to AppState.currentPosition do not
     * update it, and onCreate reads AppState.currentPosition directly.
     */
    public int initialPosition = AppState.currentPosition;
    public ImageView backButton,shareButton;
    public static LinearLayout actionBarLayout;
    public static ImageView deleteConfirmButton;
    /**
     * Set to false on every resume, when the action bar is hidden.
     */
    public static boolean isToolbarHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        setContentView(R.layout.activity_screen_slide);
        deleteConfirmButton = findViewById(R.id.iv_actionbar_screenshot_delete_confirm);
        actionBarLayout       = findViewById(R.id.lin_actionbar_screenshot_display);
        backButton     = findViewById(R.id.iv_actionbar_back);
        shareButton    = findViewById(R.id.iv_actionbar_screenshot_share);
        pager          = findViewById(R.id.pager);

        // FragmentStatePagerAdapter keeps fragments only for pages near the current one and saves
        // the state of those it destroys, so memory stays bounded for long lists.
        pagerAdapter   = new ScreenshotPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the position is checked against the page count; with 5 paths
        // and currentPosition 3, the fourth screenshot opens, and ViewPager clamps out-of-range
        // values into 0..count-1.
        pager.setCurrentItem(AppState.currentPosition);

        backButton.setOnClickListener(new CloseClickListener(this));
        deleteConfirmButton.setOnClickListener(new DeleteScreenshotListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        // setOnPageChangeListener holds a single listener, so a later call replaces this one.
        pager.setOnPageChangeListener(new ScreenPageChangeListener(this));

        MyApplication Application = (MyApplication)getApplicationContext();

    }

    public class ScreenshotPagerAdapter extends FragmentStatePagerAdapter {

        public ScreenshotPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // One page per listed screenshot; the page shows the path at its position.
        @Override
        public Fragment getItem(int position) {
            // Each page is built on demand from its index alone.
            ScreenSlideFragment fragment = new ScreenSlideFragment();
            Bundle args = new Bundle();
            // Only the index travels, under key "page"; fragment arguments survive the fragment
            // being recreated.
            args.putInt("page", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Read from the shared list whenever the pager asks, so it follows additions and
            // removals once the pager is notified.
            return AppState.screenshotPaths.size();
        }


    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        isToolbarHidden=false;
        if (actionBarLayout != null) {
            // Slides the bar down by its current height; before the first layout getHeight() is 0,
            // so on that resume the bar is hidden with no visible movement.
            TranslateAnimation Anim = new TranslateAnimation(0f, 0f, 0f, actionBarLayout.getHeight());
            Anim.setDuration(200);
            Anim.setInterpolator(new AccelerateInterpolator(1.0f));
            actionBarLayout.startAnimation(Anim);
            // The bar ends up hidden whether or not the animation is seen.
            actionBarLayout.setVisibility(View.GONE);
        }

        // Stays set after pause, until another instance resumes.
        AppState.displayActivity = this;
        // Hides the status and navigation bars; with immersive sticky, a swipe shows them only
        // briefly. The flags are reapplied on each resume because the system can clear them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

}

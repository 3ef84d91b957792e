/*
 * Main screen that lists screenshots and controls capture. onCreate writes default preferences,
 * inflates the layout, adds a view to ll_ad_container and calls initialize. initialize binds views
 * into mostly static fields, attaches listeners and shows ScreenshotsFragment; when not capturing,
 * it seeks overlay permission before starting FloatWidgetService. As the UiStateListener
 * registered in AppState on each resume, it switches the toolbar between normal and selection
 * modes. State is shared with listeners and fragments through these static fields and AppState, so
 * they reach the most recently bound instance.
 */
package best.app.screenshotcapture.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.services.FloatWidgetService;

import app.anim.MorphingIconDrawable;
import app.screenshots.ScreenshotsFragment;
import app.ui.listeners.AdUnitIds;
import app.ui.listeners.CreationClickListener;
import app.ui.listeners.DrawerSlideListener;
import app.ui.listeners.HelpDialogDismissListener;
import app.ui.listeners.SettingToggleListener;
import app.ui.listeners.WidgetToggleListener;

import app.shots.core.callbacks.UiStateListener;
import app.utils.AppState;
import app.utils.PrefKey;

import e.c.b.a.a.d_2;
import e.c.b.a.a.e_2;
import e.c.b.a.a.f_2;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class CreationActivity extends FragmentActivity implements UiStateListener {

    /**
     * These static views are reassigned by every bindViews call, so code holding only the class
     * reaches the views of the latest bound instance; they are null until bindViews runs.
     */
    public static TextView startDrawerText;
    public ScrollView drawerView;
    public static TextView startButton;
    public static Switch shakeSwitch;
    public static Switch overlaySwitch;
    public static View dummyView;
    public static FragmentManager fragmentManager;

    public static ImageView homeButton;
    public static ImageView backButton;
    public static TextView menuName;
    public static ImageView trash;
    public static ImageView selectAll;
    public static ImageView deselectAll;
    public static ImageView share;

    /**
     * Loaded from preferences in bindViews and used by setupListeners to preset the two switches.
     */
    public static boolean overlayEnabled;
    public static boolean shakeEnabled;

    public DrawerLayout drawerLayout;
    public MorphingIconDrawable iconDrawable;
    public LinearLayout adContainer;

    public boolean isDrawerOpen;

    /**
     * One listener instance serves the toolbar buttons, the start button and the two drawer rows.
     */
    public final View.OnClickListener clickListener = new CreationClickListener(this);

    /**
     * Replaces the content of R.id.main with the given fragment without adding a back stack entry;
     * back only chooses whether slide animations are set. It uses the static fragmentManager, so
     * bindViews must have run first, and commit() throws if called after state is saved.
     */
    public static void showFragment(boolean back, Fragment fragment) {

        FragmentTransaction fragmentTransaction;

        if (back) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.right_to_current, R.anim.current_to_left, R.anim.left_to_current, R.anim.current_to_right);
        } else
            fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onUiStateChanged(boolean close) {
        // true restores normal mode: home and drawer usable, the app name as title, and all
        // selection actions hidden. false enters selection mode: home dimmed and disabled, drawer
        // locked closed, and trash and share shown.
        if (close) {
            homeButton.setEnabled(true);
            homeButton.setAlpha(1.0f);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            menuName.setText(getResources().getString(R.string.app_name));
            trash.setVisibility(View.INVISIBLE);
            share.setVisibility(View.INVISIBLE);
            selectAll.setVisibility(View.INVISIBLE);
            deselectAll.setVisibility(View.INVISIBLE);
        } else {
            homeButton.setEnabled(false);
            homeButton.setAlpha(0.5f);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The title counts selected items against AppState.screenshotCount; for example, 3 of
            // 12 gives "3 / 12".
            String selected = String.valueOf(AppState.selectedPositions.size());
            String total = String.valueOf(AppState.screenshotCount);
            String title = selected + " / " + total;
            menuName.setText(title);
            trash.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            // Both are hidden first so that exactly one of them ends up visible.
            selectAll.setVisibility(View.INVISIBLE);
            deselectAll.setVisibility(View.INVISIBLE);
            // The full-selection test uses screenshotPaths.size(): with 12 paths and 12 selected,
            // deselect-all shows; with 11 selected, select-all shows.
            if (AppState.selectedPositions.size() == AppState.screenshotPaths.size()) {
                deselectAll.setVisibility(View.VISIBLE);
            } else
                selectAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOverlayToggled(boolean b) {
        // Mirrors the reported overlay state on the drawer start button.
        setDrawerStartButton(b);
    }

    /**
     * Default back handling runs only when the back stack is empty; otherwise one entry is popped.
     */
    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @SuppressLint("WrongConstant")
    public boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(getPackageName() + ".services." + serviceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on every resume, so AppState callbacks target whichever instance is in
        // front.
        AppState.uiStateListener = this;
        AppState.currentActivity = this;

        // Reloading runs only when paths are already known; an empty list skips it.
        if (AppState.screenshotPaths.size() > 0) {
            ScreenshotsFragment.LoadScreenshotsTask loadScreenshotsThread = new ScreenshotsFragment.LoadScreenshotsTask(true, null);
            loadScreenshotsThread.execute();
        }

        // A selection left from before the pause is dropped and the toolbar returned to normal
        // mode. This relies on ScreenshotsFragment.adapter being set whenever a selection exists.
        if (AppState.selectedPositions.size() > 0) {
            AppState.selectedPositions.clear();
            ScreenshotsFragment.adapter.clearSelection();
            onUiStateChanged(true);
        }

    }

    /**
     * The superclass is not called, so only a non-empty selection list is written to the bundle,
     * under "savedSelected".
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (AppState.selectedPositions.size() > 0) {
            outState.putIntegerArrayList("savedSelected", AppState.selectedPositions);
        }

    }

    public void requestOverlayPermission() {

        // Below API 23, overlay permission is not checked and the service starts at once. From API
        // 23 on, a missing grant opens the system overlay settings for this package with request
        // code 102.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(CreationActivity.this)) {

                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 102);
            } else
                toggleFloatService(true);
        } else
            toggleFloatService(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result, whatever its request code, rechecks the grant. With it, the
        // service starts; without it, or below API 23, the service stops, a message shows and the
        // overlay switch is unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(CreationActivity.this)) {
            toggleFloatService(true);
        } else {
            toggleFloatService(false);
            AppState.showToast(this, getResources().getString(R.string.msg_allow_overlay));
            overlaySwitch.setChecked(false);
        }
    }

    /**
     * AppState.isCapturing is set before the views change, so the flag holds even if a view update
     * throws and is only logged.
     */
    public final void setDrawerStartButton(boolean start) {

        if (start) {
            try {
                AppState.isCapturing = true;
                startDrawerText.setBackgroundResource(R.drawable.stop_btn);
                // Pulses the start button's alpha between 0.5 and 1.0 every 800 ms, reversing,
                // until clearAnimation runs in the stop branch.
                AlphaAnimation startAnimation = new AlphaAnimation(0.5f, 1.0f);
                startAnimation.setDuration(800);
                startAnimation.setStartOffset(20);
                startAnimation.setRepeatMode(Animation.REVERSE);
                startAnimation.setRepeatCount(Animation.INFINITE);
                startButton.startAnimation(startAnimation);
                findViewById(R.id.lin_drawer_change_widget_size).setAlpha(1.0f);
            } catch (Exception e) {
                AppState.log("Error1", "ERROR IN MainActivity IN setDrawerStartButton  " + e.getMessage());
            }
        } else {
            // The stop branch has no try, so an exception from these views reaches the caller.
            AppState.isCapturing = false;
            startButton.clearAnimation();
            startDrawerText.setBackgroundResource(R.drawable.start_btn);
            findViewById(R.id.lin_drawer_change_widget_size).setAlpha(1.0f);
        }
    }

    public void toggleFloatService(boolean start) {
        // startService on a running service only delivers another start request, and stopService
        // on a stopped one does nothing.
        Intent intent = new Intent(this, FloatWidgetService.class);
        if (start) {
            startService(intent);
        } else {
            stopService(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1 is handled. An empty result, as when the request is interrupted,
        // leaves allGranted true and still initializes; any single denial closes the task after a
        // long toast.
        if (requestCode == 1) {
            AppState.log(String.valueOf(permissions.length));
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                AppState.log("GRANT RESULT : " + permissions[i] + " " + grantResults[i]);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                initialize();
            } else {
                // The string resource is rendered as HTML before display.
                Toast.makeText(this, Html.fromHtml(getResources().getString(R.string.allow_permission)), Toast.LENGTH_LONG).show();
                finishAndRemoveTask();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run before setupListeners and showFragment, which use the fields set here.
     */
    public final void bindViews() {
        dummyView = new View(this);

        fragmentManager = getSupportFragmentManager();

        homeButton = findViewById(R.id.home);
        backButton = findViewById(R.id.iv_main_activity_back);
        selectAll = findViewById(R.id.iv_main_activity_select_all);
        deselectAll = findViewById(R.id.iv_main_activity_deselect_all);
        share = findViewById(R.id.iv_main_activity_share);
        trash = findViewById(R.id.iv_main_activity_delete);
        menuName = findViewById(R.id.txt_main_activity_menu_name);
        startButton = findViewById(R.id.btn_drawer_start);
        startDrawerText = findViewById(R.id.txt_drawer_start);
        overlaySwitch = findViewById(R.id.switch_main_activity_overlay_button);
        shakeSwitch = findViewById(R.id.switch_main_activity_shake_ss);
        findViewById(R.id.lin_drawer_change_widget_size).setOnClickListener(clickListener);
        findViewById(R.id.lin_drawer_change_widget_color).setOnClickListener(clickListener);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerView = findViewById(R.id.drawer_view);

        // Raises the drawer view above its siblings and asks for a new layout pass so that the
        // drawer draws on top.
        drawerView.bringToFront();
        drawerLayout.requestLayout();

        // White-tinted morphing icon for the home button; invalidateSelf redraws it after the
        // paint color change.
        iconDrawable = new MorphingIconDrawable(getResources());
        iconDrawable.paint.setColor(getResources().getColor(R.color.colorWhite));
        iconDrawable.invalidateSelf();
        homeButton.setImageDrawable(iconDrawable);

        AppState.density = getResources().getDisplayMetrics().density;


        overlayEnabled = (boolean) AppState.getPref(this, PrefKey.overlayEnabled);
        shakeEnabled = (boolean) AppState.getPref(this, PrefKey.shakeEnabled);

    }

    public final void setupListeners() {
        drawerLayout.addDrawerListener(new DrawerSlideListener(this));
        homeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        selectAll.setOnClickListener(clickListener);
        deselectAll.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        trash.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        // Switches are preset before their change listeners are attached, so restoring the saved
        // value does not fire WidgetToggleListener or SettingToggleListener.
        if (overlayEnabled) overlaySwitch.setChecked(overlayEnabled);
        overlaySwitch.setOnCheckedChangeListener(new WidgetToggleListener(this));
        if (shakeEnabled) shakeSwitch.setChecked(shakeEnabled);
        shakeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this));
        if (AppState.showHelp) showHelpDialog();
        // Shows the stop state when FloatWidgetService is already running.
        if (isServiceRunning("FloatWidgetService")) setDrawerStartButton(true);
    }

    /**
     * Writes defaults only when none of the sixteen checked keys exists. If any one is present,
     * nothing is written and other missing keys stay unset. soundEnabled, TOUCH_X and TOUCH_Y are
     * written but not checked.
     */
    public void initDefaultPreferences() {

        // The preferences file is named by the app_name string resource.
        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);

        if (!preferences.contains(PrefKey.firstRun) && !preferences.contains(PrefKey.savePath) && !preferences.contains(PrefKey.widgetWidth)
                && !preferences.contains(PrefKey.widgetHeight) && !preferences.contains(PrefKey.widgetColor)
                && !preferences.contains(PrefKey.vibrateEnabled) && !preferences.contains(PrefKey.orientation)
                && !preferences.contains(PrefKey.timerSeconds) && !preferences.contains(PrefKey.imageQuality)
                && !preferences.contains(PrefKey.widgetOrigin) && !preferences.contains(PrefKey.hideNotification)
                && !preferences.contains(PrefKey.delayTime) && !preferences.contains(PrefKey.shakeEnabled)
                && !preferences.contains(PrefKey.overlayEnabled) && !preferences.contains(PrefKey.imageFormat)
                && !preferences.contains(PrefKey.captureMode)) {
            AppState.putPref(this, PrefKey.firstRun, false);
            AppState.putPref(this, PrefKey.savePath, "");
            AppState.putPref(this, PrefKey.widgetWidth, 5);
            AppState.putPref(this, PrefKey.widgetHeight, 5);
            AppState.putPref(this, PrefKey.widgetColor, -1);
            AppState.putPref(this, PrefKey.vibrateEnabled, true);
            AppState.putPref(this, PrefKey.soundEnabled, true);
            AppState.putPref(this, PrefKey.orientation, 0);
            AppState.putPref(this, PrefKey.timerSeconds, 15);
            AppState.putPref(this, PrefKey.imageQuality, 100);
            AppState.putPref(this, PrefKey.widgetOrigin, 0);
            AppState.putPref(this, PrefKey.hideNotification, false);
            AppState.putPref(this, PrefKey.delayTime, 0);
            AppState.putPref(this, PrefKey.shakeEnabled, false);
            AppState.putPref(this, PrefKey.overlayEnabled, true);
            AppState.putPref(this, PrefKey.imageFormat, ".jpeg");
            AppState.putPref(this, PrefKey.captureMode, "show");
            AppState.putPref(this, PrefKey.TOUCH_X, 0);
            AppState.putPref(this, PrefKey.TOUCH_Y, 0);
        }
    }

    public void showHelpDialog() {
        // A title-less, cancelable dialog in the help theme; HelpDialogDismissListener handles its
        // dismissal.
        Dialog helpDialog = new Dialog(this, R.style.Theme_Help_Feature_Dialog);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setCancelable(true);
        helpDialog.setOnDismissListener(new HelpDialogDismissListener(this));
        helpDialog.show();
        AppState.showHelp = true;
    }


    /**
     * Steps run in order under one catch: an exception in any step is logged and every later step
     * is skipped.
     */
    public final void initialize() {
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            bindViews();
            setupListeners();
            // mkdir creates only the last directory level, and its result is not checked.
            if (!AppState.screenshotDir.exists()) AppState.screenshotDir.mkdir();
            showFragment(false, new ScreenshotsFragment());
            // Asked only when capture is not already running.
            if (!AppState.isCapturing) requestOverlayPermission();
        } catch (Exception e) {
            AppState.log("Result", "ERROR IN MainActivity startIt():- " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults are written first so that bindViews can read overlayEnabled and shakeEnabled on
        // a first run.
        initDefaultPreferences();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        adContainer = findViewById(R.id.ll_ad_container);
        f_2 adView = new f_2(this);
        adView.setAdSize(e_2.a);
        adView.setAdUnitId(AdUnitIds.admobBannerId);
        d_2 adRequest = new d_2.a_2().a();
        adView.a(adRequest);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer.addView(adView);
        // Runs after setContentView, since bindViews looks up views in this layout.
        initialize();
    }
}

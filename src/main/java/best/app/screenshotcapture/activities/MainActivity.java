/*
 * Hosts the screenshot gallery. On creation it writes default settings and starts a native ad
 * request, then startApp binds views into static fields, wires click and toggle listeners, makes
 * sure the screenshot folder exists, shows ScreenshotsFragment and starts the floating widget
 * service once overlay drawing is allowed. As UiStateListener it switches the toolbar between the
 * app title and a selection mode that shows a selected/total count with share, delete and stitch
 * buttons. Views and flags are shared through static fields here and in AppState, so bindViews
 * must run before setupListeners, onUiStateChanged or switchFragment touch them. Overlay and
 * runtime permission results come back through onActivityResult and onRequestPermissionsResult.
 */
package best.app.screenshotcapture.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import a.b.l.a.D;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.services.FloatWidgetService;
import best.app.screenshotcapture.tools.MyApplication;

import app.anim.MorphingIconDrawable;
import app.shots.core.callbacks.UiStateListener;
import app.ui.listeners.AdUnitIds;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.DrawerListener;
import app.ui.listeners.EmptyAdEventListener;
import app.ui.listeners.FloatWidgetToggleListener;
import app.ui.listeners.MainActivityClickListener;
import app.ui.listeners.NativeAdFailListener;
import app.ui.listeners.MainNativeAdLoadedListener;
import app.ui.listeners.MainSettingToggleListener;
import app.screenshots.ScreenshotsFragment;
import app.utils.AppState;
import app.utils.PrefKey;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import e.c.b.a.a.b.j;
import e.c.b.a.a.d_2;
import e.c.b.a.e.a.Ea;
import e.c.b.a.e.a.FZ;
import e.c.b.a.e.a.Ke;
import e.c.b.a.e.a.Mb;
import e.c.b.a.e.a.OZ;
import e.c.b.a.e.a.Tb;
import e.c.b.a.e.a.mZ;

import java.util.ArrayList;
import java.util.List;

/**
 * The static view fields let listener classes and fragments reach widgets without an activity
 * reference; they point at the views of whichever instance ran bindViews last.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends FragmentActivity implements UiStateListener {

    /**
     * Created in bindViews as a detached View that is never added to the layout here.
     */
    public static View placeholderView;

    /**
     * Stays null until setNativeAd runs, which is why onDestroy checks it before calling a().
     */
    public j nativeAd;
    /**
     * One shared instance handles clicks for every toolbar button, the drawer start button and
     * both drawer setting rows.
     */
    public final View.OnClickListener buttonClickListener = new MainActivityClickListener(this);
    /**
     * Assigned in onCreate before startApp runs, because the static switchFragment has no activity
     * reference and uses only this field.
     */
    public static FragmentManager fragmentManager;
    public static SwitchCompat overlaySwitch;
    /**
     * Read from the stored settings in bindViews and used only to pre-check overlaySwitch before
     * its listener is attached.
     */
    public static boolean overlayEnabled;
    public static SwitchCompat shakeSwitch;
    public static boolean shakeEnabled;
    public static ImageView homeButton;
    public static ImageView backButton;
    public static ImageView selectAllButton;
    public static ImageView deselectAllButton;
    public static ImageView deleteButton;
    public static ImageView deleteConfirmButton;
    public static ImageView shareButton;
    public static ImageView stitchButton;
    public static TextView menuNameText;
    public static TextView drawerStartText;
    public static TextView drawerStartButton;
    public MorphingIconDrawable progressDrawable;
    public DrawerLayout drawerLayout;
    public ScrollView drawerView;

    public boolean dialogShown;
    /**
     * Must run after setContentView, since findViewById returns null before a layout is set;
     * setupListeners and onUiStateChanged dereference the fields filled here without null checks.
     */
    public final void bindViews() {

        placeholderView = new View(this);
        homeButton = findViewById(R.id.home);
        backButton = findViewById(R.id.iv_main_activity_back);
        selectAllButton = findViewById(R.id.iv_main_activity_select_all);
        deselectAllButton = findViewById(R.id.iv_main_activity_deselect_all);
        shareButton = findViewById(R.id.iv_main_activity_share);
        deleteConfirmButton = findViewById(R.id.iv_main_activity_delete_confirm);
        deleteButton = findViewById(R.id.iv_main_activity_delete);
        stitchButton = findViewById(R.id.iv_main_activity_stitch);
        menuNameText = findViewById(R.id.txt_main_activity_menu_name);

        drawerStartButton = findViewById(R.id.btn_drawer_start);
        drawerStartText = findViewById(R.id.txt_drawer_start);

        overlaySwitch = findViewById(R.id.switch_main_activity_overlay_button);
        shakeSwitch = findViewById(R.id.switch_main_activity_shake_ss);

        findViewById(R.id.lin_drawer_change_widget_size).setOnClickListener(buttonClickListener);
        findViewById(R.id.lin_drawer_change_widget_color).setOnClickListener(buttonClickListener);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerView = findViewById(R.id.drawer_view);
        // bringToFront moves the drawer panel to the top of its parent so it draws and takes
        // touches above the content; requestLayout then makes the parent lay out again with the
        // new child order.
        drawerView.bringToFront();
        drawerLayout.requestLayout();

        // The drawable is tinted white through its paint, and invalidateSelf makes it redraw with
        // that colour before it becomes the home button icon.
        progressDrawable = new MorphingIconDrawable(getResources());
        int color = getResources().getColor(R.color.colorWhite);
        progressDrawable.paint.setColor(color);
        progressDrawable.invalidateSelf();
        homeButton.setImageDrawable(progressDrawable);

        // Cached once in AppState so other code can read the display density without a Context.
        AppState.density = getResources().getDisplayMetrics().density;

        // getPref returns an Object that is cast and unboxed, so a missing value throws
        // NullPointerException and a non-Boolean value throws ClassCastException; initPreferences
        // writes boolean defaults for both keys on first run.
        overlayEnabled = (Boolean) AppState.getPref(this, PrefKey.overlayEnabled);
        shakeEnabled = (Boolean) AppState.getPref(this, PrefKey.shakeEnabled);
    }

    /**
     * Static accessors let listener classes read and replace this activity's nativeAd; setNativeAd
     * returns the value it stored so a caller can chain on it.
     */
    public static j getNativeAd(MainActivity activity) {
        return activity.nativeAd;
    }

    public static j setNativeAd(MainActivity activity, j nativeAd) {
        activity.nativeAd = nativeAd;
        return nativeAd;
    }

    /**
     * Delegates to populateNativeAdView for callers outside this class.
     */
    public static void bindNativeAd(MainActivity activity, j nativeAd, UnifiedNativeAdView adView) {
        activity.populateNativeAdView(nativeAd, adView);
    }

    @Override
    public void onUiStateChanged(boolean isDefaultState) {
        // A false argument means selection mode: the home button is disabled and dimmed, and the
        // drawer is locked.
        if (!isDefaultState) {

            homeButton.setEnabled(false);
            homeButton.setAlpha(0.5F);

            // Lock mode 1 keeps the drawer closed so it cannot be swiped open during a selection;
            // the default branch restores 0, which unlocks it.
            drawerLayout.setDrawerLockMode(1);

            // With 3 selected out of 12 the title reads "3 / 12".
            String currentNumber = String.valueOf(AppState.selectedPositions.size());
            // The total comes from AppState.screenshotCount, while the select-all check below
            // compares against screenshotPaths.size().
            String maxNumber = String.valueOf(AppState.screenshotCount);
            menuNameText.setText(currentNumber + " / " + maxNumber);

            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            stitchButton.setVisibility(View.VISIBLE);

            // Both buttons are hidden first so that exactly one of them ends up visible. With 12
            // of 12 selected, deselect-all shows; with 5 of 12, select-all shows.
            selectAllButton.setVisibility(View.INVISIBLE);
            deselectAllButton.setVisibility(View.INVISIBLE);
            // Everything selected: offer deselect, otherwise offer select all
            if (AppState.selectedPositions.size() == AppState.screenshotPaths.size()) {

                deselectAllButton.setVisibility(View.VISIBLE);

            } else {
                selectAllButton.setVisibility(View.VISIBLE);
            }
        } else {

            // Restores the normal toolbar. deleteConfirmButton is hidden only in this branch; the
            // selection branch leaves its visibility unchanged.
            homeButton.setEnabled(true);
            homeButton.setAlpha(1.0F);
            drawerLayout.setDrawerLockMode(0);
            menuNameText.setText(getResources().getString(R.string.app_name));
            deleteButton.setVisibility(View.INVISIBLE);
            deleteConfirmButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            selectAllButton.setVisibility(View.INVISIBLE);
            deselectAllButton.setVisibility(View.INVISIBLE);
            stitchButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onOverlayToggled(boolean isServiceRunning) {

        // Reflects the widget service state on the drawer start button, which also updates
        // AppState.isCapturing.
        setDrawerStartButton(isServiceRunning);
    }

    /**
     * Uses an explicit intent for FloatWidgetService. Starting a service that is already running
     * delivers another start command to the same instance instead of creating a second one.
     */
    public void toggleFloatWidget(boolean startService) {
        Intent overlayService = new Intent(this, FloatWidgetService.class);

        if (startService) {

            startService(overlayService);
        }
        else {

            stopService(overlayService);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any result that returns here re-checks the permission.
        // The service starts only on API 23 or later with overlay drawing allowed. Every other
        // case stops it, shows the allow-overlay message and unchecks overlaySwitch, which fires
        // its FloatWidgetToggleListener if it was checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Settings.canDrawOverlays(this)) {

                toggleFloatWidget(true);

                return;
            }
        }

        toggleFloatWidget(false);
        AppState.showToast(this, getResources().getString(R.string.msg_allow_overlay));
        overlaySwitch.setChecked(false);
    }

    @Override
    public void onBackPressed() {

        // Number of entries on the fragment back stack
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // With an empty back stack the default handling finishes the activity; otherwise only the
        // top fragment transaction is popped.
        if (backStackCount == 0) {

            super.onBackPressed();
        }
        else{

            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the defaults are stored before anything later in creation
        // reads them, such as the Boolean casts in bindViews.
        initPreferences();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must be set before startApp, which calls the static switchFragment.
        fragmentManager = getSupportFragmentManager();

        Context applicationInfo = MyApplication.appContext;
        final String unitId = AdUnitIds.admobNativeId;

        D.a((Object) applicationInfo, (Object) "context cannot be null");
        // Each registration on nativeAdListener below sits in its own try block, so a
        // RemoteException in one step is logged and the following steps still run.
        OZ nativeAdListener = FZ.a.c.a(applicationInfo, unitId, new Ke());
        try {

            nativeAdListener.a(new Tb(new MainNativeAdLoadedListener(this)));
        } catch (RemoteException e) {

            D.d("Failed to add google native ad listener", e);
        }
        // The video options are placed in the options builder before localNativeAdOptions is built
        // from it and registered.
        e.c.b.a.a.k videoOptions = new e.c.b.a.a.k(new e.c.b.a.a.k.a_2(), null);
        e.c.b.a.a.b.c_2.a_2 nativeAdOptionsBuilder = new e.c.b.a.a.b.c_2.a_2();
        nativeAdOptionsBuilder.d = videoOptions;
        e.c.b.a.a.b.c_2 localNativeAdOptions = nativeAdOptionsBuilder.a();
        try {

            nativeAdListener.a(new Ea(localNativeAdOptions));
        }
        catch (RemoteException e) {

            D.d("Failed to specify native ad options", e);
        }
        try {

            nativeAdListener.b(new mZ(new NativeAdFailListener(this)));
        }
        catch (RemoteException e) {

            D.d("Failed to set AdListener.", e);
        }
        e.c.b.a.a.c_2 nativeAdBuilder;
        try {

            // If construction throws, nativeAdBuilder stays null and the request call is skipped;
            // startApp runs in either case.
            nativeAdBuilder = new e.c.b.a.a.c_2(applicationInfo, nativeAdListener.aa());
        }
        catch (RemoteException e) {

            D.c("Failed to build AdLoader.", e);
            nativeAdBuilder = null;
        }
        if (nativeAdBuilder != null)
            nativeAdBuilder.a(new d_2.a_2().a());
        startApp();
    }

    /**
     * Also called again from onRequestPermissionsResult after a full grant, which rebinds views
     * and listeners and replaces the fragment once more. Any exception is logged with its message,
     * and the remaining steps are skipped.
     */
    public final void startApp() {
        try {

            // Value 2 is ActivityInfo.SCREEN_ORIENTATION_USER, so rotation follows the user's
            // system preference.
            setRequestedOrientation(2);

            // assign not-null values to static view variables
            bindViews();

            // set event listeners for the re-usable views
            setupListeners();

            // mkdir creates only the last path segment and returns false without throwing if a
            // parent is missing; the fragment is shown either way.
            if (!AppState.screenshotDir.exists()) {

                AppState.screenshotDir.mkdir();
            }

            ScreenshotsFragment fragment = null;
            boolean isStartedByFloatWidget = false;

            // Both branches create the same fragment type. The only difference is the flag, which
            // makes switchFragment add slide animations when the app was opened from the widget.
            if (AppState.startedFromWidget) {

                isStartedByFloatWidget = true;
                fragment = new ScreenshotsFragment();
            }
            else {

                fragment = new ScreenshotsFragment();
            }
            switchFragment(isStartedByFloatWidget, fragment);

            // setupListeners has already run at this point and may have set isCapturing through
            // setDrawerStartButton(true) when the service was running, in which case no permission
            // check or restart happens.
            if (!AppState.isCapturing)
                requestOverlayPermission();
        }
        catch (Exception e) {

            AppState.log("Result", "ERROR IN MainActivity startIt():- " +  e.getMessage());
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState)
    {

        // Only a non-empty selection is stored, under the key "savedSelected".
        if (AppState.selectedPositions.size() > 0) {

            outState.putIntegerArrayList("savedSelected", AppState.selectedPositions);
        }
    }

    @Override
    public void onDestroy()
    {

        // The null check covers exits before any value was set through setNativeAd.
        if (nativeAd != null) {

            nativeAd.a();
        }
        super.onDestroy();

    }

    /**
     * Assigns each asset view by id, fills it from nativeAd and hides the views whose value is
     * null, then attaches nativeAd to adView only after every view is filled.
     */
    public final void populateNativeAdView(j nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Missing text assets use INVISIBLE, which keeps their space so the layout does not shift;
        // the icon below uses GONE, which collapses its space instead.
        if (nativeAd.c() == null) {

            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {

            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {

            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {

            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        // nativeAd is cast to Mb to reach field c, so a value of any other j subtype would throw
        // ClassCastException here.
        if (((Mb) nativeAd).c == null) {

            adView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(((Mb) nativeAd).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {

            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {

            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }


        if (nativeAd.h() == null) {

            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {

            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {

            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {

            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {

            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {

            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // The EmptyAdEventListener is attached only when the controller's a() returns true.
        e.c.b.a.a.j mVideoController = nativeAd.i();

        if (mVideoController.a()) {

            mVideoController.a(new EmptyAdEventListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. Each grant result equal to -1
        // (PackageManager.PERMISSION_DENIED) marks the request as refused. Empty arrays, as on a
        // cancelled request, leave isGranted true, so startApp runs.
        if (requestCode == 1) {
            AppState.log(String.valueOf(permissions.length));
            boolean isGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                AppState.log("GRANT RESULT : " + permissions[i] + " " + grantResults[i]);
                if (grantResults[i] == -1) {
                    isGranted = false;
                }
            }
            if (isGranted) {
                startApp();
            } else {
                // On refusal a long toast is shown, and finishAndRemoveTask closes the activity
                // and removes its task from the recents list.
                Toast.makeText(this, Html.fromHtml(getResources().getString(R.string.allow_permission)), Toast.LENGTH_LONG).show();
                finishAndRemoveTask();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers this instance on every resume so AppState callers reach the visible
        // activity, even after another instance registered itself.
        AppState.currentActivity = this;
        AppState.uiStateListener =  this;

        // Reloads the gallery in the background whenever a list of screenshots already exists.
        if (AppState.screenshotPaths.size() > 0)
            new ScreenshotsFragment.LoadScreenshotsTask(true, null).execute(new Void[0]);

        // A selection left over from before the pause is discarded: the positions are cleared, the
        // adapter drops its highlighting, and the toolbar returns to its default state.
        if (AppState.selectedPositions.size() > 0) {
            AppState.selectedPositions.clear();
            ScreenshotsFragment.adapter.clearSelection();
            onUiStateChanged(true);
        }
    }

    /**
     * Below API 23 overlay drawing needs no runtime grant, so the widget starts at once. Otherwise
     * the system settings screen opens for this package, and its result arrives in
     * onActivityResult.
     */
    public void requestOverlayPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {

            toggleFloatWidget(true);
        }
        else {

            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 102);
        }
    }

    /**
     * The four animations cover enter, exit, pop-enter and pop-exit. replace removes any fragment
     * already in R.id.mainn, and the transaction is not added to the back stack. commit is
     * asynchronous and throws IllegalStateException if the activity state has already been saved.
     */
    public static void switchFragment(boolean withAnim, Fragment fragment) {

        android.support.v4.app.FragmentTransaction fragmentTransactionFirst = fragmentManager.beginTransaction();

        if (withAnim) {

            fragmentTransactionFirst.setCustomAnimations(R.anim.right_to_current, R.anim.current_to_left, R.anim.left_to_current, R.anim.current_to_right);
        }
        fragmentTransactionFirst.replace(R.id.mainn, fragment);
        fragmentTransactionFirst.commit();
    }

    public final void setupListeners() {

        drawerLayout.addDrawerListener(new DrawerListener(this));

        homeButton.setOnClickListener(buttonClickListener);
        backButton.setOnClickListener(buttonClickListener);
        selectAllButton.setOnClickListener(buttonClickListener);
        deselectAllButton.setOnClickListener(buttonClickListener);
        shareButton.setOnClickListener(buttonClickListener);
        stitchButton.setOnClickListener(buttonClickListener);
        deleteButton.setOnClickListener(buttonClickListener);
        deleteConfirmButton.setOnClickListener(buttonClickListener);
        drawerStartButton.setOnClickListener(buttonClickListener);

        // The switch is pre-checked before its listener is attached, so restoring the stored value
        // does not trigger FloatWidgetToggleListener.
        if (overlayEnabled)
            overlaySwitch.setChecked(overlayEnabled);

        overlaySwitch.setOnCheckedChangeListener(new FloatWidgetToggleListener(this));

        // Uses the same order as the overlay switch: restore first, then attach
        // MainSettingToggleListener, so restoring does not fire it.
        if (shakeEnabled)
            shakeSwitch.setChecked(shakeEnabled);

        shakeSwitch.setOnCheckedChangeListener(new MainSettingToggleListener(this));

        if (AppState.showHelp) {

            showHelpDialog();
        }

        // If the widget service is already running, the drawer shows its stop state and
        // isCapturing becomes true before startApp checks it.
        if(isServiceRunning("FloatWidgetService")) {

            setDrawerStartButton(true);
        }
    }

    @SuppressLint("WrongConstant")
    public boolean isServiceRunning(String serviceClassName){
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE places no cap on the list. Since API 26 this call reports only the
        // app's own services, which is all this check needs.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        boolean isRunning = false;
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            // The name is built from the runtime package name. With "FloatWidgetService" it
            // matches "<packageName>.services.FloatWidgetService", so it only finds the service
            // when the app id equals the Java package.
            if (runningServiceInfo.service.getClassName().equals(getPackageName() + ".services." +serviceClassName)){
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Also updates AppState.isCapturing, which startApp reads to decide whether to start the
     * widget.
     */
    public final void setDrawerStartButton(boolean isOn)
    {

        if (isOn) {

            try{

                // Set before any view work, so the flag is already true even if the drawable or
                // animation code below throws into the catch block.
                AppState.isCapturing = true;

                drawerStartText.setBackgroundResource(R.drawable.stop_btn);
                // The button fades between 50% and 100% opacity over 800 ms each way, reversing
                // direction with no end until clearAnimation in the off branch.
                AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
                anim.setDuration(800); //You can manage the time of the blink with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                drawerStartButton.startAnimation(anim);
                findViewById(R.id.lin_drawer_change_widget_size).setAlpha(1f);
            }
            catch(Exception e)
            {

                AppState.log("Error1","ERROR IN MainActivity IN setDrawerStartButton  "+e.getMessage());

            }
        }
        else {

            AppState.isCapturing = false;

            drawerStartButton.clearAnimation();
            drawerStartText.setBackgroundResource(R.drawable.start_btn);
            findViewById(R.id.lin_drawer_change_widget_size).setAlpha(1f);
        }
    }

    // Writes the default settings when none of them has been stored yet
    public void initPreferences() {

        // The settings file is named after the app_name string and opened with mode 0, which is
        // Context.MODE_PRIVATE.
        SharedPreferences localSharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), 0);
        // Defaults are written only when none of the listed keys exists, so a single stored key
        // prevents every default from being written, and a partial set is not completed.
        if ((!localSharedPreferences.contains(PrefKey.firstRun))
                && (!localSharedPreferences.contains(PrefKey.savePath))
                && (!localSharedPreferences.contains(PrefKey.widgetWidth))
                && (!localSharedPreferences.contains(PrefKey.widgetHeight))
                && (!localSharedPreferences.contains(PrefKey.widgetColor))
                && (!localSharedPreferences.contains(PrefKey.vibrateEnabled))
                && (!localSharedPreferences.contains(PrefKey.orientation))
                && (!localSharedPreferences.contains(PrefKey.timerSeconds))
                && (!localSharedPreferences.contains(PrefKey.imageQuality))
                && (!localSharedPreferences.contains(PrefKey.widgetOrigin))
                && (!localSharedPreferences.contains(PrefKey.hideNotification))
                && (!localSharedPreferences.contains(PrefKey.delayTime))
                && (!localSharedPreferences.contains(PrefKey.shakeEnabled)
                && (!localSharedPreferences.contains(PrefKey.overlayEnabled))
                && (!localSharedPreferences.contains(PrefKey.imageFormat))
                && (!localSharedPreferences.contains(PrefKey.captureMode)))) {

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

        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before show. The dialog
        // can be dismissed with back, and DialogDismissListener handles the dismissal.
        Dialog mHelpDialog = new Dialog(this, R.style.Theme_Help_Feature_Dialog);

        mHelpDialog.requestWindowFeature(1);

        mHelpDialog.setCancelable(true);

        mHelpDialog.setOnDismissListener(new DialogDismissListener(this));
        mHelpDialog.show();

        AppState.showHelp = true;
    }
}

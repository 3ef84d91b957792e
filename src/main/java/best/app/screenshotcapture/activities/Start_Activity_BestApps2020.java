/*
 * Wires three buttons to listener objects that each hold the activity, then requests the native
 * and banner ads once per creation, while a new Facebook interstitial is created and loaded on
 * every resume. The static nativeAd accessors and populateNativeAdView take the activity as a
 * parameter, so code outside it can work with its ads. showInterstitialAd acts only once the
 * current interstitial has finished loading.
 */
package best.app.screenshotcapture.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.app.screenshotcapture.R;

import app.ui.listeners.AdUnitIds;
import app.ui.listeners.NativeAdLoadedListener;
import app.ui.listeners.OpenCreationListener;
import app.ui.listeners.OpenFirstActivityListener;
import app.ui.listeners.RateAppListener;
import app.ui.listeners.StartBannerAdListener;
import app.ui.listeners.StartInterstitialAdListener;
import app.ui.listeners.StartNativeAdListener;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import e.c.b.a.a.b.j;
import e.c.b.a.a.c_2;
import e.c.b.a.a.d_2;
import e.c.b.a.a.e_2;
import e.c.b.a.a.f_2;
import e.c.b.a.e.a.FZ;
import e.c.b.a.e.a.Ke;
import e.c.b.a.e.a.OZ;
import e.c.b.a.e.a.Tb;
import e.c.b.a.e.a.mZ;

/**
 * Start screen: buttons open the gallery (CreationActivity), FirstActivity and the market page.
 * It carries an AdMob native ad, an AdMob banner and a Facebook interstitial shown on leaving.
 */
public class Start_Activity_BestApps2020 extends AppCompatActivity {

    /**
     * Latest native ad, null until something assigns it, for example through setNativeAd.
     */
    public j nativeAd;
    /**
     * Replaced on each resume; showInterstitialAd checks it for null and for a loaded ad.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        findViewById(R.id.btn_start_gallery).setOnClickListener(new OpenCreationListener(this));
        findViewById(R.id.btn_start_capture).setOnClickListener(new OpenFirstActivityListener(this));
        findViewById(R.id.btn_start_rate).setOnClickListener(new RateAppListener(this));

        // The native and banner requests run once per creation, not on every resume.
        loadNativeAd();
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    public static j getNativeAd(Start_Activity_BestApps2020 activity) {
        return activity.nativeAd;
    }

    public static void setNativeAd(Start_Activity_BestApps2020 activity, j nativeAd) {
        activity.nativeAd = nativeAd;
    }

    /**
     * The native ad goes through the AdLoader as in MainActivity; NativeAdLoadedListener puts it
     * in fl_adplaceholder. Its failures are ignored like the banner's.
     */
    public void loadNativeAd() {
        try {
            OZ builder = FZ.a.c.a(this, AdUnitIds.admobNativeId, new Ke());
            builder.a(new Tb(new NativeAdLoadedListener(this)));
            builder.b(new mZ(new StartBannerAdListener(this)));
            new c_2(this, builder.aa()).a(new d_2.a_2().a());
        } catch (RemoteException e) {
            Log.e("TAG Admob", "Failed to load the native ad.", e);
        }
    }

    public void loadBannerAd() {
        // The banner is built in code and added to start_banner_container; each call adds another
        // view, and onCreate is its only caller here.
        f_2 adView = new f_2(this);
        adView.setAdSize(e_2.a);
        adView.setAdUnitId(AdUnitIds.admobBannerId);
        adView.setAdListener(new StartBannerAdListener(this));
        LinearLayout bannerContainer = findViewById(R.id.start_banner_container);
        bannerContainer.addView(adView);
        adView.a(new d_2.a_2().a());
    }

    /**
     * Shows the ad's headline in admob_native and hands the ad to the view.
     */
    public static void populateNativeAdView(Start_Activity_BestApps2020 activity, j nativeAd, UnifiedNativeAdView adView) {
        // The headline view is registered and filled before setNativeAd hands the ad to the view.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        adView.setNativeAd(nativeAd);

        e.c.b.a.a.j videoController = nativeAd.i();
        if (videoController.a()) {
            videoController.a(new StartNativeAdListener(activity));
        }
    }

    /**
     * Called on every resume, so each visit has a fresh interstitial.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, AdUnitIds.facebookInterstitialId);
        interstitialAd.setAdListener(new StartInterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Shows only a loaded ad.
     */
    public void showInterstitialAd() {
        // Before the first onResume the field is null, and while the ad is still loading nothing
        // is shown and the call is not retried.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void openUrl(String url) {
        // Throws ActivityNotFoundException when no installed app can open the url.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

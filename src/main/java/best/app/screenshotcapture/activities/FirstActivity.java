/*
 * Landing screen with capture and settings buttons, each wired to a listener from
 * app.ui.listeners. onCreate starts loading a native ad with FirstNativeAdListener, and
 * showNativeAd binds a loaded NativeAd into native_ad_container. Each resume replaces the
 * interstitial ad, and showInterstitialAd displays it only once it has loaded. Back opens
 * Start_Activity_BestApps2020 and finishes this screen.
 */
package best.app.screenshotcapture.activities;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.app.screenshotcapture.R;

import app.ui.listeners.AdUnitIds;
import app.ui.listeners.FirstInterstitialAdListener;
import app.ui.listeners.FirstNativeAdListener;
import app.ui.listeners.OpenMainListener;
import app.ui.listeners.SettingsClickListener;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends AppCompatActivity {
    public ImageView capture, setting;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;


    /**
     * Unregisters the ad's earlier view bindings first, so it can be bound again to a freshly
     * inflated layout.
     */
    public final void showNativeAd(NativeAd nativeAd) {

        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated against the container for layout params but not attached; it is added only
        // after the container is cleared.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdContainer, false);

        // With no container found, nothing is shown, though the ad has already been unregistered.
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeAdView);

            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            // The AdChoices view goes in first position of ad_choices_container.
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only the title and the call-to-action button take clicks; the media and icon views
            // are passed separately.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    /**
     * Set by showNativeAd; null until a native ad is shown.
     */
    public LinearLayout nativeAdContainer, nativeAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);


        // Loaded once per onCreate; the listener receives the load result.
        nativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);

        NativeAdListener nativeAdListener = new FirstNativeAdListener(this);

        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();

        capture = findViewById(R.id.capture);
        capture.setOnClickListener(new OpenMainListener(this));

        setting = findViewById(R.id.setting);
        setting.setOnClickListener(new SettingsClickListener(this));

    }

    @Override
    public void onBackPressed() {
        // After default back handling, the start screen is opened and this activity finished.
        super.onBackPressed();
        startActivity(new Intent(FirstActivity.this, Start_Activity_BestApps2020.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        loadInterstitialAd();

    }

    /**
     * Called on every resume. It creates a fresh instance that replaces the previous one, which is
     * destroyed.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, AdUnitIds.facebookInterstitialId);
        // Each new instance gets its own listener bound to this activity.
        InterstitialAdListener interstitialAdListener = new FirstInterstitialAdListener(this);

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    public void showInterstitialAd() {
        // When no ad has been created or it has not finished loading, this shows nothing and only
        // logs; no reload is attempted.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }
}

package best.app.screenshotcapture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import best.app.screenshotcapture.R;

import app.ui.listeners.AdUnitIds;
import app.ui.listeners.SplashInterstitialListener;
import app.ui.listeners.SplashTimeoutRunnable;

import com.google.android.gms.ads.InterstitialAd;

import e.c.b.a.a.d_2;

/**
 * The launcher. It loads its interstitial and then leads on to AppPermissionActivity: after the
 * short splash time when no ad comes, when a shown ad is closed, or when the ad gives no answer.
 */
public class SplashScreen extends AppCompatActivity {

    // Milliseconds the splash stays when there is no ad.
    public static final int SPLASH_TIME = 2000;
    // Milliseconds the splash waits at most for the ad's answer.
    public static final int AD_WAIT_TIME = 8000;

    public final Handler handler = new Handler();
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.admobInterstitialId);
        interstitialAd.setAdListener(new SplashInterstitialListener(this));
        interstitialAd.loadAd(new d_2.a_2().a());

        // The timed start, for an ad that neither loads nor fails.
        handler.postDelayed(new SplashTimeoutRunnable(this), AD_WAIT_TIME);
    }

    /**
     * The shown ad takes the place of the timed start; closing it leads on.
     */
    public void showInterstitialAd() {
        handler.removeCallbacksAndMessages(null);
        interstitialAd.show();
    }

    /**
     * Opens the permission screen and finishes, so back does not return here. Only the first of
     * the timed start and the ad's paths gets through.
     */
    public static void startNextActivity(SplashScreen activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, AppPermissionActivity.class));
        activity.finish();
    }
}

// Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAdListener.
package com.facebook.ads;

/**
 * Declares all six callbacks itself; the real one extends AdListener.
 */
public interface InterstitialAdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

// Stand-in for Facebook Audience Network com.facebook.ads.Ad.
package com.facebook.ads;

/**
 * What NativeAd and InterstitialAd have in common for their listeners.
 */
public interface Ad {
}

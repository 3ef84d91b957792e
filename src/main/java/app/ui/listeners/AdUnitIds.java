/*
 * Holds six public static, non-final strings, one for each ad format (native, banner,
 * interstitial) in each of the Facebook and AdMob ad libraries. Because they are not final, any
 * code can reassign them at run time.
 */
package app.ui.listeners;

public class AdUnitIds {

    public static String facebookNativeId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";

    public static String facebookBannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

    public static String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    public static String admobNativeId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";

    public static String admobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
}

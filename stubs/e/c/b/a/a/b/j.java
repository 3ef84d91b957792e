// Stand-in for Google Mobile Ads com.google.android.gms.ads.formats.UnifiedNativeAd (obfuscated e.c.b.a.a.b.j).
package e.c.b.a.a.b;

/**
 * The stand-ins never load a native ad, so no instance of this is ever handed out.
 */
public abstract class j {

    /** destroy */
    public abstract void a();

    /** getAdvertiser */
    public abstract String b();

    /** getBody */
    public abstract String c();

    /** getCallToAction */
    public abstract String d();

    /** getHeadline */
    public abstract String e();

    /** getPrice */
    public abstract String f();

    /** getStarRating */
    public abstract Double g();

    /** getStore */
    public abstract String h();

    /** getVideoController */
    public abstract e.c.b.a.a.j i();

    /** UnifiedNativeAd.OnUnifiedNativeAdLoadedListener */
    public interface a_2 {

        /** onUnifiedNativeAdLoaded */
        void a(j ad);
    }
}

// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdListener (obfuscated e.c.b.a.a.b_2).
package e.c.b.a.a;

/**
 * Ad events. The stand-ins only ever call a(int), with 3 (no fill).
 */
public abstract class b_2 {

    /** onAdClosed */
    public void a() {
    }

    /** onAdFailedToLoad */
    public void a(int errorCode) {
    }

    /** onAdOpened */
    public void c() {
    }

    /** onAdLoaded */
    public void d() {
    }

    /** onAdClicked */
    public void e() {
    }
}

// Stand-in for Google Mobile Ads com.google.android.gms.ads.VideoOptions (obfuscated e.c.b.a.a.k).
package e.c.b.a.a;

public class k {

    public k(a_2 builder, Object unused) {
    }

    /** VideoOptions.Builder */
    public static class a_2 {
    }
}

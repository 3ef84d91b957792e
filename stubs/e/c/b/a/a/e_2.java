// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdSize (obfuscated e.c.b.a.a.e_2).
package e.c.b.a.a;

public class e_2 {

    /** AdSize.BANNER */
    public static final e_2 a = new e_2();
}

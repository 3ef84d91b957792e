// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdRequest (obfuscated e.c.b.a.a.d_2).
package e.c.b.a.a;

public class d_2 {

    /** AdRequest.Builder */
    public static class a_2 {

        /** build() */
        public d_2 a() {
            return new d_2();
        }
    }
}

// Stand-in for Google Mobile Ads com.google.android.gms.ads.formats.NativeAdOptions (obfuscated e.c.b.a.a.b.c_2).
package e.c.b.a.a.b;

public class c_2 {

    /** NativeAdOptions.Builder */
    public static class a_2 {

        /** the video options */
        public e.c.b.a.a.k d;

        /** build() */
        public c_2 a() {
            return new c_2();
        }
    }
}

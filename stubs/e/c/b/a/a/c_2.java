// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdLoader (obfuscated e.c.b.a.a.c_2).
package e.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.c.b.a.e.a.OZ;

/**
 * Loads nothing: each load ends in the builder's AdListener with 3 (no fill), on the main thread.
 */
public class c_2 {

    public final OZ builder;

    public c_2(Context context, OZ builder) {
        this.builder = builder;
    }

    /** loadAd */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.adListener != null) {
                builder.adListener.a.a(3);
            }
        });
    }
}

// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdView (obfuscated e.c.b.a.a.f_2).
package e.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner that never goes online: it stays empty and every load fails with no fill.
 */
public class f_2 extends FrameLayout {

    public b_2 adListener;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(b_2 listener) {
        adListener = listener;
    }

    /** loadAd: the listener hears of the failure (3, no fill) on the main thread. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.a(3);
            }
        });
    }
}

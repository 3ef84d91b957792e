// Stand-in for Google Mobile Ads com.google.android.gms.ads.VideoController (obfuscated e.c.b.a.a.j).
package e.c.b.a.a;

public class j {

    /** hasVideoContent: no ad, so no video. */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks: nothing plays, so nothing is called back. */
    public void a(a_2 callbacks) {
    }

    /** VideoController.VideoLifecycleCallbacks */
    public abstract static class a_2 {

        /** onVideoEnd */
        public void a() {
        }
    }
}

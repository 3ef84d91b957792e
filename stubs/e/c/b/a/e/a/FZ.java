// Stand-in for a Google Mobile Ads internal class (obfuscated e.c.b.a.e.a.FZ): the holder of the
// ad-loader factory that new AdLoader.Builder(context, adUnitId) goes through.
package e.c.b.a.e.a;

import android.content.Context;

public class FZ {

    /** The one instance. */
    public static final FZ a = new FZ();

    /** Its ad-loader factory. */
    public final LoaderFactory c = new LoaderFactory();

    public static class LoaderFactory {

        /** A builder for an ad loader of the unit. */
        public OZ a(Context context, String adUnitId, Ke adapterCreator) {
            return new OZ();
        }
    }
}

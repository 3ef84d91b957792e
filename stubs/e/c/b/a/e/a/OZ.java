// Stand-in for a Google Mobile Ads internal class (obfuscated e.c.b.a.e.a.OZ): the ad-loader
// builder (IAdLoaderBuilder) behind AdLoader.Builder.
package e.c.b.a.e.a;

import android.os.RemoteException;

/**
 * Keeps the AdListener, which is the only one the stand-in loader ever calls.
 */
public class OZ {

    public mZ adListener;

    /** forUnifiedNativeAd: never called back, since no ad loads. */
    public void a(Tb listener) throws RemoteException {
    }

    /** withNativeAdOptions */
    public void a(Ea options) throws RemoteException {
    }

    /** withAdListener */
    public void b(mZ listener) throws RemoteException {
        adListener = listener;
    }

    /** The built loader's data, given to new AdLoader(context, ..). */
    public OZ aa() throws RemoteException {
        return this;
    }
}

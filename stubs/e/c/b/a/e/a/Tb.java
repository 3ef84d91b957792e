// Stand-in for a Google Mobile Ads internal class (obfuscated e.c.b.a.e.a.Tb): the wrapper of an
// OnUnifiedNativeAdLoadedListener.
package e.c.b.a.e.a;

import e.c.b.a.a.b.j;

public class Tb {

    public Tb(j.a_2 listener) {
    }
}

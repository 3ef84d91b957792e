// Stand-in for a Google Mobile Ads internal class (obfuscated e.c.b.a.e.a.Ea): the parcel of the
// NativeAdOptions.
package e.c.b.a.e.a;

import e.c.b.a.a.b.c_2;

public class Ea {

    public Ea(c_2 options) {
    }
}

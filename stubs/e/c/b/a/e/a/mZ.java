// Stand-in for a Google Mobile Ads internal class (obfuscated e.c.b.a.e.a.mZ): the wrapper of an
// AdListener.
package e.c.b.a.e.a;

import e.c.b.a.a.b_2;

public class mZ {

    public final b_2 a;

    public mZ(b_2 listener) {
        a = listener;
    }
}

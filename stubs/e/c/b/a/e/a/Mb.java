// Stand-in for a Google Mobile Ads internal class (obfuscated e.c.b.a.e.a.Mb): the implementation
// of UnifiedNativeAd, whose field c is the icon (NativeAd.Image) with its Drawable in b.
package e.c.b.a.e.a;

import android.graphics.drawable.Drawable;

import e.c.b.a.a.b.j;

public abstract class Mb extends j {

    public Image c;

    public static class Image {

        public Drawable b;
    }
}

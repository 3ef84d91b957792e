/*
 * TextView that applies the tcm.ttf font from assets in each of its three constructors.
 */
package best.app.screenshotcapture.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontFamily extends TextView {

    public FontFamily(Context context) {

        super(context);
        applyFont(context);
    }

    public FontFamily(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontFamily(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public final void applyFont(Context context){

        // Loads a new Typeface from assets for every view created; a missing asset makes
        // createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "tcm.ttf");
        setTypeface(typeface);
    }
}

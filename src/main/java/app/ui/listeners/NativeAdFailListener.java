/*
 * Overrides a(int) to show a short toast with the code, using the application context; for code 3
 * the text reads "Failed to load native ad: 3". The constructor ignores its argument.
 */
package app.ui.listeners;

import android.widget.Toast;

import best.app.screenshotcapture.activities.MainActivity;
import best.app.screenshotcapture.tools.MyApplication;

import e.c.b.a.a.b_2;

public class NativeAdFailListener extends b_2 {
    public NativeAdFailListener(MainActivity activity) {
    }


    @Override
    public void a(int errorCode) {
        Toast.makeText(MyApplication.appContext, "Failed to load native ad: "
                + errorCode, Toast.LENGTH_SHORT).show();

    }
}

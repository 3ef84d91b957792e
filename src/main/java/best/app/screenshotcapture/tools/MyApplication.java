package best.app.screenshotcapture.tools;

import a.b.h.a_2;
import a.b.h.b_2;

import android.content.Context;

import app.utils.AppSettings;

public class MyApplication extends b_2 {
    public static Context appContext;
    public AppSettings settings = new AppSettings();

    @Override public void onCreate() {
        // a_2.b is given this instance before super.onCreate runs.
        a_2.b(this);
        super.onCreate();
        // The static appContext stays null until onCreate reaches this line.
        appContext = getApplicationContext();
    }
}

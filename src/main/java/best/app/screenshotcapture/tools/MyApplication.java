/*
 * Installs MultiDex, then stores the application context in the static appContext for code that
 * has no Context of its own. Each instance also creates an AppSettings.
 */
package best.app.screenshotcapture.tools;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import android.content.Context;

import app.utils.AppSettings;

public class MyApplication extends MultiDexApplication {
    public static Context appContext;
    public AppSettings settings = new AppSettings();

    @Override public void onCreate() {
        // MultiDex.install is given this instance before super.onCreate runs.
        MultiDex.install(this);
        super.onCreate();
        // appContext stays null until this line runs.
        appContext = getApplicationContext();
    }
}

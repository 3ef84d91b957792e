/*
 * Starts FloatWidgetService for every broadcast this receiver gets, after writing a log line. The
 * intent's action is never checked, so any broadcast routed here starts the service.
 */
package best.app.screenshotcapture.tools;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import best.app.screenshotcapture.services.FloatWidgetService;

import app.utils.AppState;

public class BootUpReceiver extends BroadcastReceiver {
    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        AppState.log("ON RECEIVE BootUpReceiver");
        Intent it = new Intent(context, FloatWidgetService.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(it);
    }
}

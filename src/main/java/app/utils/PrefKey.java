/*
 * Constant key strings for the settings file; each value is the key actually stored, so changing a
 * value makes getPref return null for data written under the old string.
 */
package app.utils;

/**
 * Keys of the settings file that AppState.getPref and AppState.putPref read and write.
 */
public class PrefKey {
    public static final String firstRun = "firstRun";
    public static final String savePath = "savePath";
    public static final String widgetWidth = "widgetWidth";
    public static final String widgetHeight = "widgetHeight";
    public static final String widgetColor = "widgetColor";
    public static final String vibrateEnabled = "vibrateEnabled";
    public static final String soundEnabled = "soundEnabled";
    public static final String orientation = "orientation";
    public static final String timerSeconds = "timerSeconds";
    public static final String imageQuality = "imageQuality";
    public static final String widgetOrigin = "widgetOrigin";
    public static final String hideNotification = "hideNotification";
    public static final String delayTime = "delayTime";
    public static final String shakeEnabled = "shakeEnabled";
    public static final String overlayEnabled = "overlayEnabled";
    public static final String imageFormat = "imageFormat";
    public static final String captureMode = "captureMode";
    /**
     * These three fields have upper-case names but camelCase stored keys, so code should reach the
     * keys through these fields rather than spell the strings out elsewhere.
     */
    public static final String TOUCH_X = "touchX";
    public static final String TOUCH_Y = "touchY";
    public static final String CANCEL_AD = "cancelAd";
}

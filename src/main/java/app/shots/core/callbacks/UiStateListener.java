package app.shots.core.callbacks;

/**
 * The gallery screen (MainActivity or CreationActivity) that AppState.uiStateListener holds.
 */
public interface UiStateListener {

    /** true restores the normal toolbar, false shows the selection toolbar. */
    void onUiStateChanged(boolean isDefaultState);

    /** Called when the floating widget service starts (true) or stops (false). */
    void onOverlayToggled(boolean isServiceRunning);
}

package capture.app.core.callbacks;

/**
 * A screen that can be closed through AppState.dialogCloseCallback (ShowDialogActivity).
 */
public interface DialogCloseCallback {
    void onDialogClose();
}

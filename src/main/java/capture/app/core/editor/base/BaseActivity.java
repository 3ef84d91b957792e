package capture.app.core.editor.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Superclass of the screenshot preview (ShowDialogActivity).
 */
public class BaseActivity extends AppCompatActivity {
}

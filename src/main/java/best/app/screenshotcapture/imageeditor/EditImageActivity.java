/*
 * Puts AppState.screenshotBitmap under one PhotoEditor and sends every tool's choice to that
 * editor. A tool button first sets brush drawing mode, then opens the dialog fragment for that
 * tool, with this activity or a callback object as its listener. Emoji and sticker picks come back
 * as bitmaps, and brush settings come back as plain ints. Taps on added text reopen the text
 * dialog for that view. The editor is static and is replaced on every onCreate.
 */
package best.app.screenshotcapture.imageeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import best.app.screenshotcapture.R;

import app.editor.DismissDialogListener;
import app.editor.EmojiDialogFragment;
import app.editor.FinishEditorListener;
import app.editor.EditorInterstitialAdListener;
import app.editor.OpenSaveImageListener;
import app.editor.PropertiesDialogFragment;
import app.editor.StickerCallback;
import app.editor.StickerDialogFragment;
import app.editor.TextEditorDialogFragment;
import app.editor.TextStickerCallback;
import app.ui.listeners.AdUnitIds;
import app.utils.AppState;

import com.google.android.gms.ads.InterstitialAd;

import ja.burhanrashid52.photoeditor.PhotoEditor;

/**
 * Edits AppState.screenshotBitmap: text, emoji, stickers and brush strokes go over the picture
 * through the static editor. Back asks whether to save (SaveImageActivity writes the edited
 * picture), discard or stay.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener, EmojiDialogFragment.EmojiSelectListener,
        StickerDialogFragment.StickerListener, PropertiesDialogFragment.PropertiesListener, PhotoEditor.OnPhotoEditorListener {
    /**
     * Static, so all instances share it; each onCreate points it at the editFrame of the newest
     * activity.
     */
    public static PhotoEditor editor;
    public TextView toolLabel;
    public View textPanel;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        toolLabel = findViewById(R.id.toolLabel);
        textPanel = findViewById(R.id.editTextPanel);
        ((ImageView) findViewById(R.id.editImage)).setImageBitmap(AppState.screenshotBitmap);
        editor = new PhotoEditor(findViewById(R.id.editFrame));
        // Set before any tool is used, so the editor's callbacks, such as
        // onEditTextChangeListener, reach this activity.
        editor.listener = this;
        findViewById(R.id.editToolText).setOnClickListener(this);
        findViewById(R.id.editToolEmoji).setOnClickListener(this);
        findViewById(R.id.editToolSticker).setOnClickListener(this);
        findViewById(R.id.editToolBrush).setOnClickListener(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.admobInterstitialId);
        // The listener is attached before loadAd, so it receives the result of this load.
        interstitialAd.setAdListener(new EditorInterstitialAdListener(this));
        interstitialAd.loadAd(new e.c.b.a.a.d_2.a_2().a());
    }

    /**
     * Static accessor that returns the panel the text tool makes visible.
     */
    public static View getTextPanel(EditImageActivity activity) {
        return activity.textPanel;
    }

    @Override
    public void onClick(View v) {
        // Brush mode is on only for the brush button; every other tool turns it off before its
        // dialog opens.
        editor.setBrushDrawingMode(v.getId() == R.id.editToolBrush);
        switch (v.getId()) {
            case R.id.editToolText:
                toolLabel.setText(R.string.label_text);
                // The panel is made visible here, and nothing in this class hides it again.
                textPanel.setVisibility(View.VISIBLE);
                TextEditorDialogFragment textEditor = new TextEditorDialogFragment();
                // StickerCallback handles new text, while edits of existing text use
                // TextStickerCallback with the tapped view.
                textEditor.listener = new StickerCallback(this);
                textEditor.show(getSupportFragmentManager(), "TextEditorDialogFragment");
                return;
            case R.id.editToolEmoji:
                toolLabel.setText(R.string.label_emoji);
                EmojiDialogFragment emojiDialog = new EmojiDialogFragment();
                emojiDialog.emojiListener = this;
                emojiDialog.show(getSupportFragmentManager(), "EmojiDialogFragment");
                return;
            case R.id.editToolSticker:
                toolLabel.setText(R.string.label_sticker);
                StickerDialogFragment stickerDialog = new StickerDialogFragment();
                stickerDialog.stickerListener = this;
                stickerDialog.show(getSupportFragmentManager(), "StickerDialogFragment");
                return;
            case R.id.editToolBrush:
                toolLabel.setText(R.string.label_brush);
                PropertiesDialogFragment properties = new PropertiesDialogFragment();
                properties.listener = this;
                properties.show(getSupportFragmentManager(), "PropertiesDialogFragment");
                return;
            default:
                return;
        }
    }

    // a tap on an added text opens the text editor on it
    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        // The dialog is prefilled with the view's current text and colour, and the callback is
        // bound to rootView so the result changes that view instead of adding one.
        TextEditorDialogFragment textEditor = new TextEditorDialogFragment();
        textEditor.text = text;
        textEditor.colorCode = colorCode;
        textEditor.listener = new TextStickerCallback(this, rootView);
        textEditor.show(getSupportFragmentManager(), "TextEditorDialogFragment");
    }

    @Override
    public void onEmojiSelected(Bitmap bitmap) {
        // The emoji arrives as a bitmap and is added as an image layer, the same way as a sticker.
        editor.addImage(bitmap);
    }

    @Override
    public void onStickerSelected(Bitmap bitmap) {
        editor.addImage(bitmap);
    }

    @Override
    public void onOpacityChanged(int i) {
        // The brush values from the properties dialog are passed to the editor unchanged.
        editor.setOpacity(i);
    }

    @Override
    public void onSizeChanged(int i) {
        editor.setBrushSize(i);
    }

    @Override
    public void onColorPicked(int i) {
        editor.setBrushColor(i);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays until one of the three button
        // listeners acts.
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_leave_message)
                .setPositiveButton(R.string.editor_save, new OpenSaveImageListener(this))
                .setNegativeButton(R.string.editor_discard, new FinishEditorListener(this))
                .setNeutralButton(R.string.editor_cancel, new DismissDialogListener(this))
                .show();
    }
}

/*
 * Handles a tap on an emoji cell. When the fragment has an emoji listener, it shows the asset path
 * as a toast, decodes that asset into a bitmap and passes the bitmap on. The emoji sheet is
 * dismissed either way.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class EmojiClickListener implements View.OnClickListener {
    public final EmojiDialogFragment.EmojiAdapter.EmojiViewHolder holder;

    public EmojiClickListener(EmojiDialogFragment.EmojiAdapter.EmojiViewHolder holder, EmojiDialogFragment.EmojiAdapter emojiAdapter) {
        this.holder = holder;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        if (this.holder.adapter.fragment.emojiListener != null) {
            Toast.makeText(this.holder.adapter.fragment.getActivity(), "" + this.holder.adapter.fragment.emojiNames.get(this.holder.getLayoutPosition()), Toast.LENGTH_SHORT).show();
            // The bitmap is null if the asset cannot be opened or decoded, and the listener
            // receives that null unchanged.
            Bitmap bitmap = this.holder.adapter.loadEmoji(this.holder.adapter.fragment.getActivity(), this.holder.adapter.fragment.emojiNames.get(this.holder.getLayoutPosition()));

            Log.d("Result", "Emoji Bitmap:- " + bitmap);

            this.holder.adapter.fragment.emojiListener.onEmojiSelected(bitmap);
        }
        this.holder.adapter.fragment.dismiss();
    }
}

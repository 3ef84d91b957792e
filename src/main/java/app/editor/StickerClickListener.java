package app.editor;

import android.view.View;

/**
 * When a sticker listener is set, loads the sticker named at index holder.getLayoutPosition() and
 * passes it on; dismiss() runs either way.
 */
public class StickerClickListener implements View.OnClickListener {
    public final StickerDialogFragment.StickerAdapter.StickerViewHolder holder;

    public StickerClickListener(StickerDialogFragment.StickerAdapter.StickerViewHolder holder, StickerDialogFragment.StickerAdapter stickerAdapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.adapter.fragment.stickerListener != null) {
            this.holder.adapter.fragment.stickerListener.onStickerSelected(this.holder.adapter.loadSticker(this.holder.adapter.fragment.getActivity(),
                    this.holder.adapter
                            .fragment.stickerNames.get(this.holder.getLayoutPosition())));
        }
        this.holder.adapter.fragment.dismiss();

    }
}

/*
 * Shows the sticker assets listed in stickerNames (four by default) as a three-column grid in a
 * bottom sheet, and reports the picked one as a Bitmap. The constructor fills stickerNames.
 * setupDialog inflates the layout, hooks the hide callback onto the sheet's behavior and installs
 * StickerAdapter. The adapter decodes an asset on each bind. StickerClickListener decodes the
 * chosen asset again, hands it to stickerListener and dismisses the sheet.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import best.app.screenshotcapture.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a grid of sticker images from the assets, built like EmojiDialogFragment.
 */
public class StickerDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set by the caller before showing; when null, a tap only dismisses the sheet.
     */
    public StickerListener stickerListener;
    /**
     * List position equals grid position, since both binding and clicks index this list directly.
     */
    public List<String> stickerNames = new ArrayList<>();

    /**
     * Built during field initialization with this fragment, so a hide dismisses this instance.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new StickerBottomSheetCallback(this);

    public StickerDialogFragment() {
        // Asset paths "stickers/sticker1.png" through "stickers/sticker4.png", in grid order.
        for (int i = 1; i <= 4; i++) {
            this.stickerNames.add("stickers/sticker" + i + ".png");
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);

        // The behavior sits on the layout params of contentView's parent, the sheet container, so
        // this only works after setContentView has given contentView that parent.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        // A null or non-bottom-sheet behavior is skipped, and no hide callback is set.
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(this.sheetCallback);
        }

        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RecyclerView rvSticker = contentView.findViewById(R.id.rvEmoji);
        // Three columns: with the four default stickers that makes one full row and a second row
        // with a single cell.
        rvSticker.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSticker.setAdapter(new StickerAdapter());
    }

    public interface StickerListener {
        void onStickerSelected(Bitmap bitmap);
    }

    public class StickerAdapter extends RecyclerView.Adapter {
        // owning fragment, read by the click listener
        final StickerDialogFragment fragment = StickerDialogFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false));
        }

        /**
         * Decodes the asset on the UI thread on every bind; a null bitmap from loadSticker leaves
         * the cell's image empty.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((StickerViewHolder) holder).stickerView.setImageBitmap(loadSticker(holder.itemView.getContext(), stickerNames.get(position)));
        }

        @Override
        public int getItemCount() {
            // Grows with stickerNames, so adding a path adds a cell.
            return stickerNames.size();
        }

        // null if the asset cannot be opened
        public Bitmap loadSticker(Context context, String str) {
            try {
                // decodeStream also returns null when the asset is not a decodable image.
                return BitmapFactory.decodeStream(context.getAssets().open(str));
            } catch (IOException e) {
                e.printStackTrace();
                // Callers get null: the grid cell shows nothing, and a tap passes null to
                // onStickerSelected.
                return null;
            }
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            // owning adapter, read by the click listener
            final StickerAdapter adapter = StickerAdapter.this;

            public ImageView stickerView;

            public StickerViewHolder(View itemView) {
                super(itemView);

                this.stickerView = itemView.findViewById(R.id.imgSticker);
                // The listener keeps the holder and reads its layout position at click time, so a
                // recycled holder still reports its current cell.
                itemView.setOnClickListener(new StickerClickListener(this, StickerAdapter.this));
            }
        }
    }
}

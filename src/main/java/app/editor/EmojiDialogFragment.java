/*
 * Bottom-sheet dialog that lists 43 emoji images from the app's assets in a five-column grid and
 * hands the tapped one to an EmojiSelectListener as a bitmap. setupDialog builds the view, fills
 * emojiNames with asset paths, hooks the sheet callback and sets the adapter. The adapter and its
 * holders reach emojiNames and emojiListener through their outer-instance fields. Each bind
 * decodes its image afresh from assets.
 */
package app.editor;

import android.support.design.widget.BottomSheetDialogFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import best.app.screenshotcapture.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EmojiDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set by the caller before the sheet is shown; while it is null, taps only dismiss the sheet.
     */
    public EmojiSelectListener emojiListener;
    /**
     * Asset paths relative to the assets root; a path's index in this list is its grid position.
     */
    public ArrayList<String> emojiNames = new ArrayList<>();

    /**
     * Dismisses the fragment when the user drags the sheet into its hidden state.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new HideOnCollapseCallback(this);

    @Override
    @SuppressLint({"RestrictedApi", "ResourceType"})
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);

        // The content view's parent is the sheet container, whose CoordinatorLayout params carry
        // the sheet behaviour.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        int sticker_i;
        // Adds the paths smiley/emoji1.png through smiley/emoji43.png, in that order.
        for (sticker_i = 1; sticker_i <= 43; sticker_i++) {
            Log.d("Result", "emoji" + sticker_i + ".png");
            this.emojiNames.add("smiley/emoji" + sticker_i + ".png");
        }


        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(this.sheetCallback);
        }

        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RecyclerView rvEmoji = (RecyclerView) contentView.findViewById(R.id.rvEmoji);
        // With five columns, the 43 emojis fill eight full rows plus one row of three.
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(Bitmap bitmap);
    }

    public class EmojiAdapter extends RecyclerView.Adapter {
        // owning fragment, read by the click listener
        final EmojiDialogFragment fragment = EmojiDialogFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((EmojiViewHolder) holder).emojiView.setImageBitmap(loadEmoji(holder.itemView.getContext(), EmojiDialogFragment.this.emojiNames.get(position)));
        }

        @Override
        public int getItemCount() {
            return EmojiDialogFragment.this.emojiNames.size();
        }

        /**
         * Opens the asset by path and decodes it, and try-with-resources closes the stream on both
         * outcomes. Returns null on IOException, and decodeStream also returns null for data it
         * cannot decode.
         */
        public Bitmap loadEmoji(Context context, String str) {
            try (InputStream in = context.getAssets().open(str)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder {
            // owning adapter, read by the click listener
            final EmojiAdapter adapter = EmojiAdapter.this;

            public ImageView emojiView;

            public EmojiViewHolder(View itemView) {
                super(itemView);

                this.emojiView = itemView.findViewById(R.id.txtEmoji);
                // Each holder gets its own listener, which resolves the position at tap time
                // through getLayoutPosition, so a recycled holder reports its current item.
                itemView.setOnClickListener(new EmojiClickListener(this, EmojiAdapter.this));

            }
        }
    }
}

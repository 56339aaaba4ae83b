/*
 * Shows reply photos as square tiles of imageSize pixels, loading each string item as an image
 * through GlideImageLoader with a delete button beside it. The last item is never loaded as a
 * photo. It becomes an add-picture tile, or is hidden entirely when it sits at position 9.
 */
package com.qualevia.mobile.views.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.xuezj.cardbanner.view.RoundedImageView;

/**
 * 回复的图片adapter
 */

public class ReplyPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Side length in pixels, applied to both the width and height of every tile.
     */
    int imageSize;

    public ReplyPhotoAdapter(int imageSize) {
        super(R.layout.item_reply_photo);
        this.imageSize = imageSize;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable String item) {
        ImageView imageView = (RoundedImageView) helper.getView(R.id.image_view);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        imageView.setLayoutParams(layoutParams);

        int position = helper.getLayoutPosition();
        int count = getItemCount();
        // Example: 4 items give photos at positions 0 to 2 and the add tile at 3. With 10 items
        // the last one is at 9, so both its views are hidden, leaving nine photos and no add tile.
        if (position == count - 1) {
            if (position == 9) {
                helper.setGone(R.id.image_view, true);
                helper.setGone(R.id.photo_delete, true);
            } else {
                helper.setGone(R.id.photo_delete, true);
                helper.setVisible(R.id.image_view, true);
                imageView.setImageResource(R.mipmap.icon_addpic);
            }
        } else {
            // Visibility is set in every branch because rows are recycled.
            helper.setVisible(R.id.image_view, true);
            // icon_default is shown while the image at item loads.
            GlideImageLoader.loadPlaceholder(getContext(), R.drawable.icon_default, item, imageView);
            helper.setVisible(R.id.photo_delete, true);
        }
    }
}

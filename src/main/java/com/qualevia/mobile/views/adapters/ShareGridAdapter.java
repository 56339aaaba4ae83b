/*
 * Drives a grid of share targets. createShareItems builds the three entries in display order:
 * moments first, then chat friends, then copy link. onBindViewHolder picks each cell's icon by the
 * item's id and shows its label. Taps on the icon are posted as events rather than handled here,
 * so whatever listens on the event bus decides what each target does.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.IItem;
import com.qualevia.mobile.models.Item;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareGridAdapter extends BaseRecyclerAdapter<IItem> {

    /**
     * These constants serve as the item ids that onBindViewHolder switches on, so any Item built
     * for this grid must use one of them to get an icon.
     */
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_MOMENTS = 1;

    public static final int TYPE_COPY_LINK = 2;

    public ShareGridAdapter( List<IItem> items ) {
        super(items);
    }

    /**
     * Builds a fresh list on each call, so callers may change the result freely.
     */
    public static List<IItem> createShareItems(){
        List<IItem> items = new ArrayList<>();
        items.add(new Item( TYPE_MOMENTS, "朋友圈"));
        items.add(new Item( TYPE_WECHAT, "微信好友"));
        items.add(new Item(TYPE_COPY_LINK, "复制链接"));
        return items;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_simple_grid;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IItem item = items.get(position);
        ImageView imageView = holder.getView(R.id.simple_img);
        TextView nameView = holder.getView(R.id.simple_txt);
        // An item whose id matches none of the cases gets no icon from this switch, only its
        // label.
        switch (item.getId()){
            case TYPE_WECHAT:
                imageView.setImageResource(R.drawable.umeng_socialize_wechat);
                break;
            case TYPE_MOMENTS:
                imageView.setImageResource(R.drawable.umeng_socialize_wxcircle);
                break;
            case TYPE_COPY_LINK:
                imageView.setImageResource(R.drawable.linkicon);
            default:
                break;

        }
        nameView.setText(item.getLabel());
        // Only the image takes taps, not the label. A tap passes a CLOUD_SHARE ViewEvent carrying
        // the tapped item to com.qualevia.common.bus.EventBus.getDefault().post.
        holder.setOnClickListener(R.id.simple_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.CLOUD_SHARE, item));
            }
        });
    }
}

/*
 * Builds a grid of share targets and reports taps on them. createShareItems supplies the item
 * list, and each item's id is one of the TYPE_ constants. onBindViewHolder maps that id to an icon
 * and shows the item's label. A tap on the icon posts a SHARE_COURSE ViewEvent carrying the item
 * to the default event bus, and whatever handles that event decides what to share.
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

public class ShareAdapter extends BaseRecyclerAdapter<IItem> {
    /**
     * The ids are neither contiguous nor in display order, and only the switch in onBindViewHolder
     * matches them, so adding a target needs a constant, an item and a case.
     */
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_WECHAT_CIRCLE = 1;
    public static final int TYPE_QZONE = 3;//qq空间
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WEIBO = 8;

    public ShareAdapter(List<IItem> items) {
        super(items);
    }

    /**
     * Builds a new list on each call, in display order; the first entry has id 1 rather than 0
     * because order and id are independent.
     */
    public static List<IItem> createShareItems() {
        List<IItem> items = new ArrayList<>();
        items.add(new Item(TYPE_WECHAT_CIRCLE, "朋友圈"));
        items.add(new Item(TYPE_WECHAT, "微信好友"));
        items.add(new Item(TYPE_QZONE, "QQ空间"));
        items.add(new Item(TYPE_QQ, "QQ好友"));
        items.add(new Item(TYPE_WEIBO, "微博"));
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IItem item = items.get(position);
        ImageView img = (ImageView) holder.getView(R.id.simple_img);
        TextView txt = (TextView) holder.getView(R.id.simple_txt);
        int type = item.getId();
        // An id that matches no case leaves the image unchanged in this call.
        switch (type) {
            case TYPE_WECHAT:
                img.setImageResource(R.drawable.umeng_socialize_wechat);
                break;
            case TYPE_WECHAT_CIRCLE:
                img.setImageResource(R.drawable.umeng_socialize_wxcircle);
                break;
            case TYPE_QQ:
                img.setImageResource(R.drawable.umeng_socialize_qq_on);
                break;
            case TYPE_QZONE:
                img.setImageResource(R.drawable.umeng_socialize_qzone_on);
                break;
            case TYPE_WEIBO:
                img.setImageResource(R.drawable.umeng_socialize_sina_on);
                break;
        }
        txt.setText(item.getLabel());
        // Only the icon gets the listener, so the label does not react to taps; item is final so
        // the anonymous listener can capture it.
        holder.setOnClickListener(R.id.simple_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.SHARE_COURSE, item));
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_simple_grid;
    }

}

/*
 * Renders a flat list of WeikeBean items as either title rows or selectable body rows, choosing
 * the row type from each item's getType value, where 1 means title. Selecting a body row marks
 * that item as the only clicked one, reports its position to the OnSelectListener and redraws the
 * list so the selected row turns red and the rest return to the normal colour. The click state
 * lives on the items themselves, so it survives rebinding and is shared with whoever owns the
 * list.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.WeikeBean;
import com.qualevia.online.R;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType maps item type 1 to this code and every other item type to
     * TYPE_PREVIEW_BODY, so onCreateViewHolder's null branch is not reached through it.
     */
    private static final int TYPE_PREVIEW_TITLE = 1;
    private static final int TYPE_PREVIEW_BODY = 2;
    private OnSelectListener listener;
    Activity activity;
    List<WeikeBean> items;

    public PreviewAdapter(Activity activity, List<WeikeBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder ret;
        View view;
        if (i == TYPE_PREVIEW_TITLE) {
            view = View.inflate(activity, R.layout.preview_title, null);
            ret = new PreviewTitleHolder(view);
        } else if (i == TYPE_PREVIEW_BODY) {
            view = View.inflate(activity, R.layout.preview_boby, null);
            ret = new PreviewBodyHolder(view);
        } else {
            ret = null;
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder type came from getItemViewType, so type 1 always has a title holder here.
        // Every other type gets a body holder and is bound as a body row.
        if (items.get(position).getType() == 1) {
            ((PreviewTitleHolder) holder).titleName.setText(items.get(position).getName());
        } else {
            PreviewBodyHolder bodyHolder = (PreviewBodyHolder) holder;
            bodyHolder.bodyName.setText(items.get(position).getName());
            // The colour comes from the item's click flag, not from the holder, so a recycled
            // holder always shows the state of the item it is now bound to.
            if (items.get(position).isClick()) {
                bodyHolder.bodyName.setTextColor(activity.getResources().getColor(R.color.colorTintRed));
            } else {
                bodyHolder.bodyName.setTextColor(activity.getResources().getColor(R.color.tv_color));
            }
            bodyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every other item's flag so exactly one item is marked; clicking
                    // position 3 in a list of five leaves only item 3 true, and title items also
                    // get false.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setClick(true);
                        } else {
                            items.get(i).setClick(false);
                        }
                    }
                    // The flags are set before the listener is called and before notifying, so
                    // both the listener and the following rebind see the new selection.
                    listener.onSelect(position);
                    // Rebinds all rows, which recolours them and refreshes the position captured
                    // by each click handler.
                    notifyDataSetChanged();
                }
            });

        }

    }


    public void setItems(List<WeikeBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        // With no items there are no rows; no placeholder row is shown.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so items is non-null and the index is in
        // range here.
        if (items.get(position).getType() == 1) {
            return TYPE_PREVIEW_TITLE;
        }
        return TYPE_PREVIEW_BODY;
    }

    class PreviewTitleHolder extends RecyclerView.ViewHolder {
        TextView titleName;

        PreviewTitleHolder(View itemView) {
            super(itemView);
            titleName = (TextView) itemView.findViewById(R.id.preview_name);
        }
    }

    class PreviewBodyHolder extends RecyclerView.ViewHolder {
        TextView bodyName;

        PreviewBodyHolder(View itemView) {
            super(itemView);
            bodyName = (TextView) itemView.findViewById(R.id.preview_boby_name);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int pos);
    }
}

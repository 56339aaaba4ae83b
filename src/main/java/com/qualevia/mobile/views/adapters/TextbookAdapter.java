/*
 * Shows textbook items as selectable rows, with at most one row marked through a shared
 * selectedPosition and the rl_check layout. setItems copies new items in and preselects the first
 * row whose id matches the id it is given. Tapping an unselected row marks it straight away and
 * refreshes the previously selected row through notifyItemChanged, so that row's bind clears its
 * mark. The tap also posts a TEXTBOOK_LIST_CLICK ViewEvent carrying the view and the item on the
 * EventBus.
 */
package com.qualevia.mobile.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;

import java.util.ArrayList;

import com.qualevia.common.bus.EventBus;

public class TextbookAdapter extends RecyclerView.Adapter<TextbookAdapter.TextbookViewHolder> {
    private ArrayList<Item> items = new ArrayList<>();

    /**
     * Static so the static TextbookViewHolder can read and write it, which means every adapter
     * instance shares it. The constructor resets it to NO_POSITION.
     */
    private static int selectedPosition = RecyclerView.NO_POSITION;

    public TextbookAdapter() {
        selectedPosition = RecyclerView.NO_POSITION;
    }


    @Override
    public void onBindViewHolder(TextbookViewHolder holder, int position) {
        Item item = items.get(position);
        holder.bind(item, position);
    }

    @Override
    public TextbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's XML width and height are not applied.
        return new TextbookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textbook, null));
    }

    public void setItems(ArrayList<Item> item, int id) {
        // A null list leaves the current items and selection as they are.
        if (item == null) {
            return;
        }
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        items.clear();
        items.addAll(item);
        // Reset before the search, so an id with no match leaves nothing selected, and the first
        // match wins. For example, ids [5, 8, 8] with id 8 select position 1.
        selectedPosition = RecyclerView.NO_POSITION;
        int nums = items.size();
        for (int i = 0; i < nums; i++) {
            if (items.get(i).id == id) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class TextbookViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView contentView;
        RelativeLayout checkLayout;
        /**
         * The position from the latest bind, which the click handler compares against
         * selectedPosition.
         */
        int position;
        Item item;

        public TextbookViewHolder(final View root) {
            super(root);
            imageView = (ImageView) root.findViewById(R.id.imageView);
            contentView = (TextView) root.findViewById(R.id.tv_content);
            checkLayout = (RelativeLayout) root.findViewById(R.id.rl_check);
            // Clicking the already selected row does nothing. Otherwise this row is marked, the
            // previously selected row is refreshed, and the event posted.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedPosition == position) {
                        return;
                    }
                    int oldPosition = selectedPosition;
                    // Marks this row directly instead of waiting for a rebind.
                    root.setSelected(true);
                    checkLayout.setVisibility(View.VISIBLE);
                    // Set before the old row is notified, so the old row's rebind sees the new
                    // selection and clears its own mark.
                    selectedPosition = position;
                    if (oldPosition != RecyclerView.NO_POSITION && getBindingAdapter() != null) {
                        getBindingAdapter().notifyItemChanged(oldPosition);
                    }
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.TEXTBOOK_LIST_CLICK, view, item));
                }
            });
        }

        public void bind(Item item, int position) {
            this.position = position;
            // Selection is worked out again from selectedPosition on every bind, so a recycled
            // holder never keeps another row's mark. checkLayout then follows the selected state.
            if (selectedPosition == position) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            if (itemView.isSelected()) {
                checkLayout.setVisibility(View.VISIBLE);
            } else {
                checkLayout.setVisibility(View.GONE);
            }

            // With a null item only the selection look is applied, and the text, image and the
            // item sent on click keep their earlier values.
            if (item == null) {
                return;
            } else {
                this.item = item;
            }


            contentView.setText(item.label);
            // item.icon is loaded as given, with icon_default passed as the placeholder.
            GlideImageLoader.loadPlaceholder(itemView.getContext(), R.drawable.icon_default, item.icon, imageView);
        }
    }
}

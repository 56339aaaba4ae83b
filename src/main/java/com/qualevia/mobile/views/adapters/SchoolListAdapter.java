/*
 * Shows a list of schools. In their place it shows a single full-size placeholder when the list is
 * empty, or a single notice when location fails. Every row is an ItemData: its type picks the
 * holder in onCreateViewHolder, and its data is handed to that holder's bind. setSchools and
 * setLocationFailed each replace the whole list and refresh it, while clearItems only empties it.
 * School rows post a click event carrying the bound School on EventBus.
 */
package com.qualevia.mobile.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.School;
import com.qualevia.online.R;
import com.qualevia.common.bus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each item wraps a view type (type) and a payload (data). Type 14 is a School, 12 the no-data
 * placeholder and 26 the location-failed notice; both of the latter carry a HashMap payload.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.BaseItemViewHolder> {

    /**
     * Backing rows; both setters clear first, so a placeholder or notice row never shares the list
     * with schools.
     */
    private ArrayList<com.mivibex.extendedrecyclerview.models.ItemData> items = new ArrayList<>();


    /**
     * Walks backwards so that a removal does not shift rows not yet checked.
     */
    private void removeNoDataItem() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).type == 12) {
                items.remove(i);
            }
        }
    }

    // 增加无数据提示项
    private void addNoDataItem(int imgId, String content) {
        // Adds only to an empty list, so there is at most one placeholder. Content is left out
        // when null, and the holder then keeps its layout text.
        if (items.size() == 0) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("imgRes", imgId);
            if (null != content) {
                data.put("content", content);
            }
            items.add(new com.mivibex.extendedrecyclerview.models.ItemData(12, data));
        }
    }

    /**
     * Does not notify, so the view keeps showing the old rows until another refresh.
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // Each holder casts the payload itself; the type reported by getItemViewType makes the
        // holder match the payload.
        holder.bind(items.get(position).data);
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Views are inflated with no parent, so layout params from the item XML are not applied.
        // Placeholder rows get MATCH_PARENT in both directions so they fill the list. Other types
        // return null and are never added.
        switch (viewType) {
            case 14:
                return new SchoolViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_school, null));
            case 12:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_no_data, null);
                RecyclerView.LayoutParams noDataParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(noDataParams);
                return new NoDataViewHolder(view);
            case 26:
                View failedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loction_failed, null);
                RecyclerView.LayoutParams failedParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
                failedView.setLayoutParams(failedParams);
                return new LocationFailedViewHolder(failedView);
            default:
                return null;
        }


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    public SchoolListAdapter() {

    }

    /**
     * A null or empty list leaves items empty, which adds the icon_nothing placeholder with no
     * text; otherwise there is one type-14 row per school. The list was just cleared, so
     * removeNoDataItem finds nothing to remove here.
     */
    public void setSchools(List<School> schools) {
        items.clear();
        if (null != schools) {
            int len = schools.size();
            for (int i = 0; i < len; i++) {
                items.add(new com.mivibex.extendedrecyclerview.models.ItemData(14, schools.get(i)));
            }
        }

        if (items.size() > 0) {
            removeNoDataItem();
        } else {
            addNoDataItem(R.drawable.icon_nothing, null);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces every row, schools included, with one notice showing the given image.
     */
    public void setLocationFailed(int imgId) {
        items.clear();

        HashMap<String, Object> data = new HashMap<>();
        data.put("imgRes", imgId);
        items.add(new com.mivibex.extendedrecyclerview.models.ItemData(26, data));
        notifyDataSetChanged();
    }

    /**
     * Common base so that onBindViewHolder can call bind without knowing the row type.
     */
    public static abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {
        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object item);
    }

    public static class SchoolViewHolder extends BaseItemViewHolder {
        TextView nameView;
        /**
         * Row last bound; the click listener reads it at click time, so a reused holder reports
         * its current school.
         */
        School school;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.SCHOOL_LIST_CLICK, v, school));
                }
            });
        }


        @Override
        public void bind(Object item) {


            school = (School) item;
            if (school != null) {
                if (school.name != null) {
                    nameView.setText(school.name);
                }
            }
        }
    }

    public static class LocationFailedViewHolder extends BaseItemViewHolder {
        private ImageView imageView;

        public LocationFailedViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bind(Object item) {

            if (item != null) {
                // The payload is the map built by setLocationFailed; imgRes goes through toString
                // and Integer.valueOf, which suits the Integer stored there.
                HashMap<String, Object> dataSource = (HashMap<String, Object>) item;
                if (dataSource.containsKey("imgRes")) {
                    imageView.setImageResource(
                            Integer.valueOf(dataSource.get("imgRes").toString()));
                }
            }
        }
    }

    public static class NoDataViewHolder extends BaseItemViewHolder {
        private ImageView imageView;
        private TextView textView;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Object item) {
            if (item != null) {
                // The payload is the map built by addNoDataItem, read the same way as in the
                // location-failed holder.
                HashMap<String, Object> dataSource = (HashMap<String, Object>) item;
                if (dataSource.containsKey("imgRes")) {
                    imageView.setImageResource(
                            Integer.valueOf(dataSource.get("imgRes").toString()));
                }

                // Content is present only when addNoDataItem received non-null text.
                if (dataSource.containsKey("content")) {
                    textView.setText(dataSource.get("content").toString());
                }
            }
        }
    }
}

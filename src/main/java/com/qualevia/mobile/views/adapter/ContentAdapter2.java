package com.qualevia.mobile.views.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivibex.extendedrecyclerview.models.ItemData;
import com.qualevia.mobile.models.Course;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Course grid of FindCoursesActivity. Items are ItemData rows: courses (any type other than the
 * two below) fill one column each; the load-more row (TYPE_LOAD_MORE) and the empty row
 * (TYPE_EMPTY) span the grid. Binding the load-more row asks the listener for the next page
 * unless setLoadMore(true) said that everything is loaded.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_LOAD_MORE = 11;
    public static final int TYPE_EMPTY = 12;

    private final int spanCount;
    private final List<ItemData> items = new ArrayList<>();
    private boolean allLoaded;
    private OnLoadMoreListener onLoadMoreListener;

    public ContentAdapter2(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * true: every page is loaded, so the load-more row no longer asks for more.
     */
    public void setLoadMore(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    public ItemData newLoadMoreItem() {
        return new ItemData(TYPE_LOAD_MORE, null);
    }

    /**
     * Appends a page. A load-more row left from the previous page is dropped first, so only the
     * newest one stays at the end.
     */
    public void addItems(ArrayList newItems) {
        removeType(TYPE_LOAD_MORE);
        for (Object item : newItems) {
            items.add((ItemData) item);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the empty row (an image and an optional text) after the items on screen, in place of
     * the load-more row.
     */
    public void showEmpty(int imageRes, String text) {
        removeType(TYPE_LOAD_MORE);
        removeType(TYPE_EMPTY);
        items.add(new ItemData(TYPE_EMPTY, new Object[]{imageRes, text}));
        notifyDataSetChanged();
    }

    public void removeEmptyView() {
        if (removeType(TYPE_EMPTY)) {
            notifyDataSetChanged();
        }
    }

    private boolean removeType(int type) {
        boolean removed = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).type == type) {
                items.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == TYPE_LOAD_MORE) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, 24, 0, 24);
            layout.addView(new ProgressBar(context));
            view = layout;
        } else if (viewType == TYPE_EMPTY) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, 48, 0, 48);
            layout.addView(new ImageView(context));
            layout.addView(new TextView(context));
            view = layout;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_find_course, parent, false);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemData item = items.get(position);
        if (item.type == TYPE_LOAD_MORE) {
            if (!allLoaded && onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
            holder.itemView.setVisibility(allLoaded ? View.GONE : View.VISIBLE);
        } else if (item.type == TYPE_EMPTY) {
            Object[] empty = (Object[]) item.data;
            LinearLayout layout = (LinearLayout) holder.itemView;
            ((ImageView) layout.getChildAt(0)).setImageResource((Integer) empty[0]);
            TextView textView = (TextView) layout.getChildAt(1);
            textView.setText(empty[1] == null ? "" : (String) empty[1]);
            textView.setVisibility(empty[1] == null ? View.GONE : View.VISIBLE);
        } else if (item.data instanceof Course) {
            Course course = (Course) item.data;
            ImageView courseImage = holder.itemView.findViewById(R.id.course_image);
            TextView courseName = holder.itemView.findViewById(R.id.course_name);
            TextView enrollCount = holder.itemView.findViewById(R.id.course_enroll_count);
            courseName.setText(course.name);
            // The list's courses carry no enrolment figure, so that line stays hidden.
            enrollCount.setVisibility(View.GONE);
            Glide.with(courseImage.getContext()).load(course.img_path).centerCrop()
                    .placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(courseImage);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

/*
 * Feeds a RecyclerView from one flat list of ItemData, where each entry's type picks a view holder
 * in onCreateViewHolder and its data object is cast by that holder's bind. Callers change the list
 * through the insert, add, remove and replace methods, each of which notifies the adapter. The
 * load-more item of type 11 is stripped before each insert or add, so it can only sit where the
 * caller last put it. Binding the last row while not loading fires the load-more listener once and
 * sets loading to true, and the caller must call setLoading(false) to re-arm it. Grid holders keep
 * the adapter's own list and span count and use them to pad the outer edges of the grid.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Banner;
import com.qualevia.mobile.models.Comment;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.MessageModel;
import com.qualevia.mobile.models.Reply;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.widgets.SlidesView;
import com.qualevia.online.R;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.mivibex.extendedrecyclerview.models.ItemData;
import com.makeramen.roundedimageview.RoundedImageView;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import common.app.base.utils.StringUtils2;
import common.app.base.utils.DateUtils;
import common.helper.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type parameter is the shared base holder, so every branch of onCreateViewHolder returns
 * something that can be bound through the same bind(Object, int) call.
 */
public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.BaseViewHolder2> {

    /**
     * The live backing list, handed by reference to the grid holders and returned by getItems, so
     * changes made by any of them are seen by all.
     */
    protected ArrayList<ItemData> items = new ArrayList<>();
    /**
     * Starts as true, so no load-more request fires until the caller calls setLoading(false) after
     * its first page arrives.
     */
    private boolean loading = true;
    /**
     * Number of columns the grid holders assume when they work out edge padding; it must match the
     * span count of the layout manager or the outer padding lands on the wrong cells.
     */
    private int spanCount = 1;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Picks the banner height ratio in onCreateViewHolder: 9/16 of screen width when true, 5/16
     * when false.
     */
    private boolean largeBanner;

    public HomeListAdapter(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Chains to the one-argument constructor so spanCount is set the same way, then records the
     * banner size choice.
     */
    public HomeListAdapter(int spanCount, boolean largeBanner) {
        this(spanCount);
        this.largeBanner = largeBanner;
    }

    /**
     * Binds first and only then checks whether this is the last row, so the row is filled before
     * any load-more work starts.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bind(items.get(position).data, position);
        // position > 0 keeps a one-row list, such as a lone no-data row, from asking for more.
        // Setting loading to true before calling the listener stops later binds of the same last
        // row from firing again until setLoading(false) is called.
        if (position > 0 && position == items.size() - 1 && !loading) {
            loading = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Maps each ItemData type to a layout and holder. The same layout can back two holders (types
     * 3 and 24), and one holder can back two layouts (types 2 and 18, 1 and 16). Types 8 and 11
     * use the base holder, whose bind does nothing.
     */
    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 12: {
                // Inflated with a null root, so the layout's own root size is not applied; the
                // next lines give the row the parent's exact width and height so the no-data view
                // fills the list.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, null);

                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(parent.getWidth(), parent.getHeight());
                view.setLayoutParams(params);
                return new NoDataViewHolder(view);
            }
            case 9: {
                FrameLayout frameLayout = new SlidesView(parent.getContext());
                // The banner is built in code rather than inflated, and its height comes from the
                // display width using integer division before the +1. For a 1080px screen, the
                // large case is 1080*9/16 = 607, plus 1 = 608, and the small case is 1080*5/16 =
                // 337, plus 1 = 338.
                int height = largeBanner ? Math.round(parent.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16 + 1) : Math.round(parent.getContext().getResources().getDisplayMetrics().widthPixels * 5 / 16 + 1);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                frameLayout.setLayoutParams(params);
                return new BannerViewHolder(frameLayout);
            }
            case 18: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_reading, null);
                return new ReadingCourseViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_course, null);
                return new ReadingCourseViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, null);
                return new SectionViewHolder(view);
            }
            case 16: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_header, null);
                return new SectionViewHolder(view);
            }
            case 23: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_hot, null);
                return new HotCourseViewHolder(view);
            }
            case 24: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, null);
                // Grid holders get the live items list and spanCount so they can find where their
                // own block of rows starts when they pad at bind time.
                return new BannerCourseViewHolder(view, items, spanCount);
            }
            case 25: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_search, null);
                return new CourseSearchViewHolder(view, items, spanCount);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, null);
                return new CourseViewHolder(view, items, spanCount);
            }
            case 13: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
                return new CommentViewHolder(view);
            }

            case 19: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply, null);
                return new CommentReplyViewHolder(view);
            }
            case 20: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_more, null);
                return new CommentReplyMoreViewHolder(view);
            }
            case 10:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, null);
                return new MessageViewHolder(view);
            case 17:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header, null);
                return new UserInfoViewHolder(headerView);
            case 8:
                View dividerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider, null);
                return new BaseViewHolder2(dividerView);
            case 11:
                View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, null);
                return new BaseViewHolder2(loadMoreView);
            // Types with no branch here, including the -1 that getItemViewType returns past the
            // end, yield null.
            default:
                return null;
        }
    }

    /**
     * The load-more row is removed first, so index is measured against the list without it. An
     * index at or past the end appends instead of throwing, so for 4 items, index 10 behaves like
     * addItems.
     */
    public void insertItems(int index, ArrayList<ItemData> innerItems) {
        removeLoadMoreItem();
        if (index >= this.items.size()) {
            this.items.addAll(innerItems);
        } else {
            this.items.addAll(index, innerItems);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends after removing any load-more row, then redraws the whole list.
     */
    public void addItems(List<ItemData> innerItems) {
        removeLoadMoreItem();
        this.items.addAll(innerItems);
        this.notifyDataSetChanged();
    }

    /**
     * Unlike insertItems, index is not clamped here, so it must be between 0 and the size after
     * the load-more row is removed, or ArrayList.add throws.
     */
    public void insertItem(int index, ItemData item) {
        removeLoadMoreItem();
        items.add(index, item);
        this.notifyDataSetChanged();
    }

    /**
     * Strips any load-more row before appending, so adding the load-more row itself through this
     * method puts it at the end.
     */
    public void addItem(ItemData item) {
        removeLoadMoreItem();
        items.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Clears everything, the load-more and no-data rows included, so no separate
     * removeLoadMoreItem call is needed.
     */
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself; callers that change it directly must notify the adapter
     * themselves.
     */
    public ArrayList<ItemData> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Guards against positions past the end, returning -1, which no branch in onCreateViewHolder
     * handles.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getItemCount()) {
            return items.get(position).type;
        }
        return -1;
    }

    /**
     * Builds the row type that removeLoadMoreItem searches for and onCreateViewHolder inflates as
     * item_load_more. Its data is null, which the base holder's empty bind never reads.
     */
    public ItemData createLoadMoreItem() {
        return new ItemData(11, null);
    }

    /**
     * Looks only at the first row, so a type 9 row anywhere else does not count.
     */
    public boolean hasBanner() {
        return items.size() > 0 && items.get(0).type == 9;
    }

    /**
     * Removes the row only when it is the only one, such as a lone no-data row, and leaves longer
     * lists as they are.
     */
    public void removeSoleItem() {
        if (this.items.size() == 1) {
            this.items.remove(0);
        }
    }

    /**
     * Position must be in [0, size), or the method returns without notifying.
     */
    public void removeItemsFrom(int position) {
        int size = this.items.size();
        if (position >= size || position < 0) {
            return;
        }
        // Items shift down after each removal, so keep removing at the same index
        while (position < size) {
            this.items.remove(position);
            size--;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Removal then insertion at the same index keeps the other positions where they were, so only
     * this row is reported as changed and rebound.
     */
    public void replaceItem(int position, ItemData item) {
        this.items.remove(position);
        this.items.add(position, item);
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Finds the first type 11 row, removes it and reports just that removal.
     */
    private void removeLoadMoreItem() {
        if (this.items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (this.items.get(i).type == 11) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    // Leaving right after the removal keeps the loop from using the old size now
                    // that the list is one shorter, and it means only the first load-more row
                    // found is ever removed.
                    break;
                }
            }
        }
    }

    /**
     * Entering the loading state drops any load-more row. Passing false re-arms the trigger in
     * onBindViewHolder for the next time the last row is bound.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            removeLoadMoreItem();
        }
        this.loading = loading;
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null turns the callback off.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Adds a no-data row only when the list is empty, so calling it on a filled list changes
     * nothing. The map keys "imgRes" and "content" are the ones NoDataViewHolder reads back, and
     * content is left out when null so the text view keeps its layout text.
     */
    public void showNoData(int imageRes, String content) {
        if (this.items.size() == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("imgRes", imageRes);
            if (content != null) {
                map.put("content", content);
            }

            ItemData item = new ItemData(12, map);
            items.add(item);
            // The list was empty before this add, so the new row is always at position 0.
            notifyItemInserted(0);
        }
    }

    /**
     * Called from onBindViewHolder when the last row is bound while not loading.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Base holder for every row. Plain rows such as dividers and load-more use it directly, and
     * its empty bind means they show only their inflated layout.
     */
    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }

        /**
         * Gets the row's ItemData.data and its adapter position; subclasses cast data to the model
         * they expect.
         */
        public void bind(Object item, int position) {

        }
    }

    /**
     * Serves both types 1 and 16, which use different layouts; both must contain a tv_section
     * view, and the data must be a String.
     */
    public static class SectionViewHolder extends BaseViewHolder2 {
        private TextView sectionText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionText = itemView.findViewById(R.id.tv_section);
        }

        @Override
        public void bind(Object item, int position) {
            String section = (String) item;
            sectionText.setText(section);
        }
    }

    /**
     * The click listener is set once in the constructor and reads the banner field when clicked,
     * so it always posts the banner from the latest bind of this recycled holder.
     */
    private static class HotCourseViewHolder extends BaseViewHolder2 {

        private Banner banner;
        private ImageView image;

        public HotCourseViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.course_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //event bus
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.BANNER_CLICK, view, banner));
                }
            });
        }

        @Override
        public void bind(Object item, int position) {
            banner = (Banner) item;
            super.bind(item, position);
            // The bottom padding is set on both branches because holders are reused. Without the
            // reset to 0, a row that once showed the last item would keep its extra 15dp.
            if (banner.isLast) {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), (int) ScreenUtils.dpToPx(15.0F, itemView.getContext()));
            } else {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
            }
            // The placeholder shows until the image at img_path loads.
            GlideImageLoader.loadPlaceholder(image.getContext(), R.drawable.icon_default, banner.img_path, image);
        }
    }

    /**
     * Serves types 2 and 18 with two layouts. bind checks progressBar for null because
     * findViewById returns null when a layout has no view with that id.
     */
    public static class ReadingCourseViewHolder extends BaseViewHolder2 {
        private RoundedImageView courseImage;
        private RoundCornerProgressBar progressBar;
        private TextView courseName;
        private TextView validPeriod;
        private Course course;

        public ReadingCourseViewHolder(View itemView) {
            super(itemView);
            courseImage = itemView.findViewById(R.id.course_image);
            ViewGroup.LayoutParams params = courseImage.getLayoutParams();
            // The image is a third of the screen width, with a height at 9/16 of that, found once
            // per holder. For a 1080px screen, width is 360 and height is 360*9/16 = 202; if
            // screenWidth is not yet set, it falls back to 160 by 90.
            int width = BaseActivity.screenWidth <= 0 ? 160 : BaseActivity.screenWidth / 3;
            params.width = width;
            params.height = width * 9 / 16;
            courseImage.setLayoutParams(params);
            progressBar = itemView.findViewById(R.id.course_progress);
            courseName = itemView.findViewById(R.id.course_name);
            validPeriod = itemView.findViewById(R.id.course_valid_period);
            // The Context is cast to Activity, so this row must be inflated under an Activity
            // context for the click to work.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.getInstance().openNewCourseDetailByCourse((Activity) view.getContext(), course);
                }
            });
        }

        @Override
        public void bind(Object item, int position) {
            course = (Course) item;
            GlideImageLoader.loadPlaceholder(courseImage.getContext(), R.drawable.icon_default, course.img_path, courseImage);
            courseName.setText(course.name);
            // termflag 1 and 2 show remaining days only when uenddate_1 is positive, and 3 shows a
            // fixed label. Any other value, or a non-positive end date, leaves the text from this
            // holder's previous bind in place.
            switch (course.termflag) {


                case 1:
                case 2:
                    if (course.uenddate_1 > 0) {
                        String period = "距离结束  " + DateUtils.getRemainingDays(course.uenddate_1) + "天";
                        validPeriod.setText(period);
                    }
                    break;
                case 3:
                    String period = "不限期";
                    validPeriod.setText(period);
                    break;
            }
            if (progressBar != null) {
                progressBar.setProgress(course.progress);
            }
        }
    }

    /**
     * Grid cell for type 3 courses. Its edge padding is worked out from the cell's place relative
     * to the first type 3 row in the shared list.
     */
    public static class CourseViewHolder extends BaseViewHolder2 {
        private LinearLayout contentLayout;
        private ImageView courseImage;
        private TextView courseName;
        private TextView enrollCount;
        private Course course;
        private ArrayList<ItemData> items;
        private int spanCount;

        /**
         * The first type 3 row is found fresh on each call; if there is none, index stays 0. A
         * span count of 1 or less makes every cell both first and last column.
         */
        private boolean isFirstColumn(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            if (spanCount <= 1) {
                return true;
            }
            // Counts columns from 1 within the course block. With spanCount 2 and courses starting
            // at index 2, position 2 gives 1 (first column) and position 3 gives 0, which
            // isLastColumn treats as the last column.
            int column = (position - index + 1) % spanCount;
            if (column != 1) {
                return false;
            }
            return true;
        }

        private boolean isFirstRow(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 3) {
                    index = i;
                    break;
                }
            }

            // With spanCount 3 and courses starting at index 1, positions 1 to 3 are the first row
            // and position 4 is not.
            return (position - index) < spanCount;
        }

        private boolean isLastColumn(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            if (spanCount <= 1) {
                return true;
            }
            int column = (position - index + 1) % spanCount;
            if (column != 0) {
                return false;
            }
            return true;
        }

        /**
         * Inner cell edges get half the grid_divider and outer edges get the full amount, so two
         * neighbouring cells together leave one full divider between them. The bottom always uses
         * the half value.
         */
        @Override
        public void bind(Object item, int position) {
            // The float dimension is cut to int before the halving, so 11.0 gives 11/2 = 5 and an
            // odd divider loses a pixel.
            int padding = (int) contentLayout.getContext().getResources().getDimension(R.dimen.grid_divider) / 2;
            int paddingLeft = padding;
            int paddingRight = padding;
            int paddingTop = padding;

            if (isFirstColumn(position)) {
                paddingLeft = padding * 2;
            }
            if (isLastColumn(position)) {
                paddingRight = padding * 2;
            }
            if (isFirstRow(position)) {
                paddingTop = padding * 2;
            }
            contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, padding);
            course = (Course) item;
            GlideImageLoader.loadPlaceholder(courseImage.getContext(), R.drawable.icon_default, course.img_path, courseImage);
            courseName.setText(course.name);
            // Concatenating with "" sends a String, since TextView.setText(int) would treat the
            // number as a resource id.
            enrollCount.setText("" + course.line_num);
        }

        /**
         * Private, so only the adapter's onCreateViewHolder builds it, passing the shared list and
         * span count.
         */
        private CourseViewHolder(View itemView, ArrayList<ItemData> items, int spanCount) {
            super(itemView);
            this.items = items;
            this.spanCount = spanCount;
            contentLayout = itemView.findViewById(R.id.linear_content);
            courseImage = itemView.findViewById(R.id.course_image);
            // The image's measured width is only known after layout, so the 9/16 height is set
            // just before the first draw. For a 500px width, the height is 500*9/16 = 281.
            courseImage.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing itself first makes this run once per holder; returning true
                            // lets the current frame draw.
                            courseImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            int width = courseImage.getMeasuredWidth();
                            ViewGroup.LayoutParams params = courseImage.getLayoutParams();
                            params.width = width;
                            params.height = width * 9 / 16;
                            courseImage.setLayoutParams(params);
                            return true;
                        }
                    });
            courseName = itemView.findViewById(R.id.course_name);
            enrollCount = itemView.findViewById(R.id.course_enroll_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.getInstance().openNewCourseDetailByCourse((Activity) view.getContext(), course);
                }
            });
        }
    }

    /**
     * 搜索结果的课程列表
     */
    public static class CourseSearchViewHolder extends BaseViewHolder2 {
        private LinearLayout contentLayout;
        private ImageView courseImage;
        private TextView courseName;
        private TextView enrollCount;
        private Course course;
        /**
         * Same padding logic as CourseViewHolder, anchored on the first type 3 row in the shared
         * list even though this holder is built for type 25.
         */
        private ArrayList<ItemData> items;
        private int spanCount;

        private boolean isFirstColumn(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            if (spanCount <= 1) {
                return true;
            }
            // With spanCount 2 and courses starting at index 0, position 0 gives 1 (first column)
            // and position 1 gives 0 (last column).
            int column = (position - index + 1) % spanCount;
            if (column != 1) {
                return false;
            }
            return true;
        }

        private boolean isFirstRow(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 3) {
                    index = i;
                    break;
                }
            }

            return (position - index) < spanCount;
        }

        private boolean isLastColumn(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            if (spanCount <= 1) {
                return true;
            }
            int column = (position - index + 1) % spanCount;
            if (column != 0) {
                return false;
            }
            return true;
        }

        @Override
        public void bind(Object item, int position) {
            int padding = (int) contentLayout.getContext().getResources().getDimension(R.dimen.grid_divider) / 2;
            int paddingLeft = padding;
            int paddingRight = padding;
            int paddingTop = padding;

            if (isFirstColumn(position)) {
                paddingLeft = padding * 2;
            }
            if (isLastColumn(position)) {
                paddingRight = padding * 2;
            }
            if (isFirstRow(position)) {
                paddingTop = padding * 2;
            }
            contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, padding);
            course = (Course) item;
            GlideImageLoader.loadPlaceholder(courseImage.getContext(), R.drawable.icon_default, course.img_path, courseImage);
            courseName.setText(course.name);
            // Appends a fixed suffix to the count, which also makes the argument a String rather
            // than a resource id.
            enrollCount.setText(course.line_num + "人在学");
        }

        /**
         * Built only by onCreateViewHolder for type 25, sharing the adapter's live list and span
         * count.
         */
        private CourseSearchViewHolder(View itemView, ArrayList<ItemData> items, int spanCount) {
            super(itemView);
            this.items = items;
            this.spanCount = spanCount;
            contentLayout = itemView.findViewById(R.id.linear_content);
            courseImage = itemView.findViewById(R.id.course_image);
            courseImage.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            courseImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            int width = courseImage.getMeasuredWidth();
                            ViewGroup.LayoutParams params = courseImage.getLayoutParams();
                            params.width = width;
                            params.height = width * 9 / 16;
                            courseImage.setLayoutParams(params);
                            return true;
                        }
                    });
            courseName = itemView.findViewById(R.id.course_name);
            enrollCount = itemView.findViewById(R.id.course_enroll_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A course marked as over shows a tip instead of opening. This needs the
                    // Context to be a BaseActivity, while the other branch only needs an Activity.
                    if(course.user_course_over==1){
                        ((BaseActivity)view.getContext()).showTip("当前课程已结束");
                    }else {
                        ActivityLauncher.getInstance().openNewCourseDetailByCourse((Activity) view.getContext(), course);
                    }
                }
            });
        }
    }

    /**
     * A grid cell for type 24 rows that shows a Banner in the course layout. Its padding anchor is
     * the first type 24 row, not type 3.
     */
    public static class BannerCourseViewHolder extends BaseViewHolder2 {
        private LinearLayout contentLayout;
        private ImageView courseImage;
        private TextView courseName;
        private TextView enrollCount;
        private Banner banner;
        private ArrayList<ItemData> items;
        private int spanCount;

        private boolean isFirstColumn(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 24) {
                    index = i;
                    break;
                }
            }
            if (spanCount <= 1) {
                return true;
            }
            // Same column count as the course grids, but counted from the first type 24 row. With
            // spanCount 2 and banners starting at index 4, position 5 gives 0 and is the last
            // column.
            int column = (position - index + 1) % spanCount;
            if (column != 1) {
                return false;
            }
            return true;
        }

        private boolean isFirstRow(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 24) {
                    index = i;
                    break;
                }
            }

            return (position - index) < spanCount;
        }

        private boolean isLastColumn(int position) {
            int size = items.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (items.get(i).type == 24) {
                    index = i;
                    break;
                }
            }
            if (spanCount <= 1) {
                return true;
            }
            int column = (position - index + 1) % spanCount;
            if (column != 0) {
                return false;
            }
            return true;
        }

        @Override
        public void bind(Object item, int position) {
            int padding = (int) contentLayout.getContext().getResources().getDimension(R.dimen.grid_divider) / 2;
            int paddingLeft = padding;
            int paddingRight = padding;
            int paddingTop = padding;

            if (isFirstColumn(position)) {
                paddingLeft = padding * 2;
            }
            if (isLastColumn(position)) {
                paddingRight = padding * 2;
            }
            if (isFirstRow(position)) {
                paddingTop = padding * 2;
            }
            contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, padding);
            banner = (Banner) item;
            GlideImageLoader.loadPlaceholder(courseImage.getContext(), R.drawable.icon_default, banner.img_path, courseImage);
            // The banner's description fills the name field; enrollCount is never set here, so it
            // keeps the text from the layout.
            courseName.setText(banner.description);
        }

        /**
         * Layout and image sizing match CourseViewHolder, and clicks post the bound banner on the
         * event bus instead of opening a course.
         */
        private BannerCourseViewHolder(View itemView, ArrayList<ItemData> items, int spanCount) {
            super(itemView);
            this.items = items;
            this.spanCount = spanCount;
            contentLayout = itemView.findViewById(R.id.linear_content);
            courseImage = itemView.findViewById(R.id.course_image);
            courseImage.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            courseImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            int width = courseImage.getMeasuredWidth();
                            ViewGroup.LayoutParams params = courseImage.getLayoutParams();
                            params.width = width;
                            params.height = width * 9 / 16;
                            courseImage.setLayoutParams(params);
                            return true;
                        }
                    });
            courseName = itemView.findViewById(R.id.course_name);
            enrollCount = itemView.findViewById(R.id.course_enroll_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts itemView as the source view, and the banner field as set by the most
                    // recent bind.
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.BANNER_CLICK, itemView, banner));
                }
            });
        }
    }

    /**
     * The item view is the SlidesView built in onCreateViewHolder for type 9, so the cast in the
     * constructor always holds there.
     */
    public static class BannerViewHolder extends BaseViewHolder2 {
        SlidesView slidesView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            slidesView = (SlidesView) itemView;

        }

        @Override
        public void bind(Object item, int position) {
            // The data must be a List of Banner; the unchecked cast only fails later if an element
            // is not a Banner.
            final List<Banner> banners = (List<Banner>) item;
            ArrayList<String> imgs = new ArrayList<>();
            // A null list returns before touching the slides, so a recycled holder keeps its
            // earlier images.
            if (banners == null) {
                return;
            } else {
                int size = banners.size();
                for (int i = 0; i < size; i++) {
                    imgs.add(i, banners.get(i).img_path);
                }
            }
            slidesView.setImages(imgs);
            // A new listener is set on each bind and captures this bind's list, so a slide index
            // maps back to the banner it was built from.
            slidesView.setOnItemClickListener(new SlidesView.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    Banner banner = banners.get(index);
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.BANNER_CLICK, slidesView, banner));
                }
            });
        }
    }

    /**
     * Binds a MessageModel, and a null model leaves the earlier text unchanged.
     */
    public static class MessageViewHolder extends BaseViewHolder2 {
        private TextView title;
        private TextView time;

        public MessageViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(Object item, int position) {
            MessageModel messageModel = (MessageModel) item;
            if (messageModel != null) {
                title.setText(messageModel.getContent());
                // getTime() is formatted with a fixed year-to-second pattern through DateUtils.
                time.setText(DateUtils.format(messageModel.getTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        }

    }

    /**
     * Header row for type 17. The sign-in button posts an event, and the status and end texts open
     * the user's courses at tab position 1.
     */
    public static class UserInfoViewHolder extends BaseViewHolder2 {
        ImageView avatar;
        TextView name;
        TextView vipText;
        TextView status;
        TextView coins;
        TextView endText;
        Button signButton;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            vipText = itemView.findViewById(R.id.tv_vip);
            coins = itemView.findViewById(R.id.tv_coins);
            status = itemView.findViewById(R.id.tv_status);
            signButton = itemView.findViewById(R.id.sign_btn);
            endText = itemView.findViewById(R.id.end);

            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.SIGN_IN_CLICK, v));
                }
            });

            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.getInstance().openMyCoursesAtPosition(v.getContext(), 1);
                }
            });
            endText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.getInstance().openMyCoursesAtPosition(v.getContext(), 1);
                }
            });
        }

        @Override
        public void bind(Object item, int position) {
            if (item != null) {
                User data = (User) item;
                GlideImageLoader.loadPlaceholder(avatar.getContext(), R.drawable.default_new, data.head_img, avatar);
                // The display name falls back from nick_name to full_name to a fixed default label
                // when both are empty.
                if (!StringUtils2.isEmpty(data.nick_name)) {
                    name.setText(data.nick_name);
                } else if (!StringUtils2.isEmpty(data.full_name)) {
                    name.setText(data.full_name);
                } else {
                    name.setText("新学员");
                }
                coins.setText("" + data.total_coin);
                status.setText("" + data.finishedCount);
                // is_sign == 1 hides and disables the button; any other value shows it with
                // sign_coin in its label. Both branches set visibility, text and enabled state, so
                // a reused header never keeps the old state.
                if (data.is_sign == 1) {
                    signButton.setText("已签到");
                    signButton.setEnabled(false);
                    signButton.setVisibility(View.GONE);
                } else {
                    signButton.setVisibility(View.VISIBLE);
                    signButton.setText("签到+" + data.sign_coin);
                    signButton.setEnabled(true);
                }
                if (data.is_vip == 1) {
                    vipText.setVisibility(View.VISIBLE);
                } else {
                    vipText.setVisibility(View.GONE);
                }

            }
        }


    }


    /**
     * Binds the map that showNoData builds; keys that are missing leave the layout's own image or
     * text.
     */
    public static class NoDataViewHolder extends BaseViewHolder2 {
        private ImageView image;
        private TextView text;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            text = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Object item, int position) {
            if (item != null) {
                HashMap<String, Object> map = (HashMap<String, Object>) item;
                if (map.containsKey("imgRes")) {
                    // The image resource id goes through toString and back to Integer, so Glide
                    // gets an Integer resource id rather than an Object.
                    Glide.with(image.getContext()).load((Integer.valueOf(map.get("imgRes").toString()))).into(image);
                }
                if (map.containsKey("content")) {
                    text.setText(map.get("content").toString());
                }

            }
        }
    }


    /**
     * The comment field set in bind is what the click listener posts, so a click reports the
     * comment currently shown.
     */
    public static class CommentViewHolder extends BaseViewHolder2 {
        private ImageView avatar;
        private TextView userName;
        private TextView date;
        private TextView content;
        private View bottomDivider;
        Comment comment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            userName = itemView.findViewById(R.id.tv_user_name);
            date = itemView.findViewById(R.id.tv_public_date);
            content = itemView.findViewById(R.id.tv_comment_content);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.COMMENT_CLICK, view, comment));
                }
            });
        }

        @Override
        public void bind(Object item, int position) {
            comment = (Comment) item;
            if (comment != null) {
                GlideImageLoader.loadPlaceholder(itemView.getContext(), R.drawable.default_new, comment.head_image, avatar);
                userName.setText(comment.name);
                date.setText(DateUtils.formatTime(date.getContext(),comment.time));
                content.setText(comment.content);
                // The bottom divider shows only when the comment has no replies, whether replyList
                // is null or empty.
                if (comment.replyList != null && comment.replyList.size() > 0) {
                    bottomDivider.setVisibility(View.GONE);
                } else {
                    bottomDivider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each reply row's dividers follow its isFirst and isLast flags, so only the first and last
     * rows of a reply run draw a top and bottom line.
     */
    public static class CommentReplyViewHolder extends BaseViewHolder2 {
        private TextView userName;
        private TextView date;
        private TextView content;
        Reply reply;
        View topDivider;
        View bottomDivider;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tv_user_name);
            date = itemView.findViewById(R.id.tv_public_date);
            content = itemView.findViewById(R.id.tv_comment_content);
            topDivider = itemView.findViewById(R.id.reply_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.COMMENT_REPLY_CLICK, view, reply));
                }
            });
        }

        @Override
        public void bind(Object item, int position) {
            reply = (Reply) item;
            if (reply != null) {
                if (reply.isFirst) {
                    topDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                }
                if (reply.isLast) {
                    bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    bottomDivider.setVisibility(View.GONE);
                }
                // The header line joins both user names around a fixed word.
                userName.setText(reply.userName + "回复" + reply.replyUserName);
                date.setText(DateUtils.formatTime(date.getContext(),reply.time));
                content.setText(reply.content);
            }
        }
    }
    /**
     * Row for type 20. A click posts the parent comment so a listener can show the rest of its
     * replies.
     */
    public static class CommentReplyMoreViewHolder extends BaseViewHolder2 {
        Comment comment;
        private TextView moreText;

        public CommentReplyMoreViewHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_more_reply);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.COMMENT_REPLY_MORE_CLICK, view, comment));
                }
            });
        }

        @Override
        public void bind(Object item, int position) {
            comment = (Comment) item;
            if (comment != null) {
                // The count shown is the reply total minus 3, so a comment with 5 replies shows 2.
                moreText.setText("查看更多" + (comment.replyList.size() - 3) + "条信息");
            }
        }


    }

}

/*
 * Renders a mixed list of cached-download rows: course headers, chapter headers, downloaded
 * section videos, and a full-size placeholder when there is nothing. Each ItemData's type is used
 * directly as the view type, and its data goes to the matching holder's bind. Section rows share
 * two pieces of adapter state with their holders: a position-to-checked map for multi-select in
 * edit mode, and the one selected position highlighted after a normal tap. setItems resets both
 * because they are keyed by position, and getSelectedSections reads the map back into Section
 * objects.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.ccplay.DownloadFileUtils;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import common.app.base.utils.StringUtils2;

public class CacheVideoAdapter extends RecyclerView.Adapter<CacheVideoAdapter.CacheItemHolder> {

    private ArrayList<ItemData> items;
    private boolean editMode = false;
    /**
     * Keyed by adapter position, and a missing key counts as unchecked. After setAllChecked it
     * also holds entries for non-section rows, which getSelectedSections filters out.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Position of the last row tapped outside edit mode, or -1 for none; bind highlights only this
     * row.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(CacheItemHolder holder, int position) {
        // Holders get the current edit flag on every bind, so a mode change needs a full redraw to
        // reach the rows already on screen.
        holder.bind(items.get(position).data, position, editMode);
    }

    public abstract static class CacheItemHolder extends RecyclerView.ViewHolder {

        public CacheItemHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object item, int position, boolean editing);

    }

    @Override
    public CacheItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type codes come straight from ItemData.type: 6 chapter, 7 downloaded section, 12
        // empty placeholder, 15 course. setItems and getSelectedSections rely on 12 and 7 matching
        // these cases.
        switch (viewType) {
            case 6://章节
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, null);
                return new ChapterHolder(view);
            case 7://已缓存视频
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myvideo_finish, null);
                return new SectionHolder(view);
            case 12://无缓存
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, null);
                // Sizes the placeholder to the whole list, so the empty message fills the screen
                // instead of wrapping its content.
                view.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth(), parent.getHeight()));
                return new NoDataHolder(view);
            case 15://课程
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myvideo_course, null);
                return new CourseHolder(view);
            default:
                break;
        }
        return null;

    }

    public class ChapterHolder extends CacheItemHolder {

        private TextView titleText;

        public ChapterHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_chapter_name);
        }

        @Override
        public void bind(Object item, int position, boolean editing) {
            Chapter chapter = (Chapter) item;
            titleText.setText(chapter.name);
        }
    }

    public class CourseHolder extends CacheItemHolder {

        Course course;
        TextView nameText;

        public CourseHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // course stays null until the first bind, so a tap before that does nothing.
                    if (course != null) {
                        ActivityLauncher.getInstance().openNewCourseDetailByCourse((Activity) v.getContext(), course);
                    }
                }
            });
        }

        @Override
        public void bind(Object item, int position, boolean editing) {
            course = (Course) item;
            nameText.setText(course.name);
        }
    }

    public class SectionHolder extends CacheItemHolder {

        private Section section;
        private int position;
        private ImageView checkIcon, infoIcon;
        private TextView nameText, sizeText;
        private boolean editing;

        public SectionHolder(final View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_check);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            infoIcon = (ImageView) itemView.findViewById(R.id.tv_info);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap only flips this row's check: an absent or false entry
                    // becomes true, and true becomes false. The icon is set here directly without
                    // a notify, and bind later repaints it from the same map.
                    if (editing) {
                        if (checkedStates.containsKey(position)) {
                            if (checkedStates.get(position)) {
                                checkedStates.put(position, false);
                                checkIcon.setImageResource(R.drawable.icon_unchecked);
                            } else {
                                checkedStates.put(position, true);
                                checkIcon.setImageResource(R.drawable.icon_checked);
                            }
                        } else {
                            checkedStates.put(position, true);
                            checkIcon.setImageResource(R.drawable.icon_checked);
                        }
                    } else {
                        // Outside edit mode the old selection is kept so that row can be rebound
                        // and lose its highlight once selectedPosition moves here. Tapping the
                        // same row twice just rebinds it, and it stays selected.
                        int prePosition = selectedPosition;
                        itemView.setSelected(true);
                        outerAdapter().selectedPosition = position;
                        if (prePosition > -1) {
                            CacheVideoAdapter.this.notifyItemChanged(prePosition);
                        }
                        if (section != null) {
                            // An empty path from DownloadFileUtils is taken to mean the file is
                            // missing, so a dialog is shown instead of opening the player.
                            if (StringUtils2.isEmpty(DownloadFileUtils.getDownloadedFilePath(section.cc_id))) {
                                new AlertDialog.Builder(v.getContext(), R.style.CustomAlertDialogStyle)
                                        .setMessage("视频文件不存在，请重试下载").setPositiveButton("知道了", null).show();
                            } else {
                                ActivityLauncher.getInstance().openVideoPlay((Activity) v.getContext(), section.cc_id, section.name);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void bind(Object item, int position, boolean editing) {
            // Editing flag and position are stored because the click listener, created once in the
            // constructor, reads them while this holder is reused for different rows.
            this.editing = editing;
            this.position = position;
            section = (Section) item;
            if (selectedPosition == position) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            if (editing) {
                checkIcon.setVisibility(View.VISIBLE);
                infoIcon.setVisibility(View.GONE);
            } else {
                checkIcon.setVisibility(View.GONE);
                infoIcon.setVisibility(View.VISIBLE);
            }

            // Repaints the check icon from checkedStates so a recycled holder does not keep
            // another row's check.
            if (checkedStates.containsKey(position)) {
                if (checkedStates.get(position)) {
                    checkIcon.setImageResource(R.drawable.icon_checked);
                } else {
                    checkIcon.setImageResource(R.drawable.icon_unchecked);
                }
            } else {
                checkIcon.setImageResource(R.drawable.icon_unchecked);
            }

            nameText.setText(section.name);
            sizeText.setText(DownloadFileUtils.getDownloadedSize(section.cc_id));
        }

        /**
         * Gives the click handler a way to write the enclosing adapter's selectedPosition.
         */
        final CacheVideoAdapter outerAdapter() {
            return CacheVideoAdapter.this;
        }
    }

    public class NoDataHolder extends CacheItemHolder {

        private ImageView imageView;
        private TextView contentText;

        public NoDataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            contentText = (TextView) itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Object item, int position, boolean editing) {
            // Only keys present in the map are applied; a missing key leaves the layout's default
            // image or text.
            if (item != null) {
                HashMap<String, Object> data = (HashMap<String, Object>) item;
                if (data.containsKey("imgRes")) {
                    imageView.setImageResource(Integer.valueOf(data.get("imgRes").toString()));
                }
                if (data.containsKey("content")) {
                    contentText.setText(data.get("content").toString());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = items.get(position).type;
        return layoutId;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<ItemData> items) {
        // Checks and selection are keyed by position, so they are dropped whenever the list is
        // replaced.
        checkedStates.clear();
        selectedPosition = -1;

        this.items = items;
        // Null or empty input becomes a single type-12 placeholder row. When an empty list object
        // is passed, that row is added to the caller's same list.
        if (items == null || items.size() == 0) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            HashMap<String, Object> info = new HashMap<>();
            info.put("imgRes", R.drawable.ico_nobuffer);
            info.put("content", "暂无已缓存视频");
            this.items.add(new ItemData(12, info));
        }

        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Returning early skips a full redraw when the mode is unchanged; checked states survive a
        // mode switch.
        if (this.editMode == editMode) return;

        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    public void setAllChecked(boolean checked) {
        // Marks every index, including course, chapter and placeholder rows. For [course, chapter,
        // section, section], all four keys become checked.
        checkedStates.clear();
        int size = items.size();
        for (int i = 0; i < size; i++)
            checkedStates.put(i, checked);
        this.notifyDataSetChanged();
    }

    public ArrayList<Section> getSelectedSections() {
        ArrayList<Section> selectedSections = new ArrayList<>();
        // Only checked entries whose row has type 7 count, so the example above yields the two
        // sections. Order follows HashMap iteration, which is not guaranteed to match list order.
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                ItemData selected = items.get(entry.getKey());
                if (selected.type == 7) {
                    selectedSections.add((Section) selected.data);
                }
            }
        }
        return selectedSections;
    }
}

/*
 * Lays out a course's study outline as one flat list: a course title row, the first lecture's
 * title and sections, then the second lecture's title and sections, or a single placeholder row
 * when there is no lecture. getItemCount, getItemViewType and onBindViewHolder each work out row
 * positions from the section counts of lectures 0 and 1 in the shared data field, so the three
 * must agree. If they disagree, a row is bound with a holder class its view type did not create,
 * and the cast fails. Lectures after the second are never read. Section rows style a progress
 * string by its value, any section tap opens the whole course's detail screen, and setData swaps
 * the outline and refreshes the list.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Study;
import com.qualevia.online.R;

public class StudyAdapter extends RecyclerView.Adapter {


    /**
     * Used to inflate rows, read colors and launch the course detail screen.
     */
    Activity activity;
    /**
     * May be null; every method treats null data, a null course, null lectures or an empty lecture
     * list as the placeholder case.
     */
    public Study.DataEntity data;
    /**
     * Despite its name, this is the view type of the two lecture title rows, at positions 1 and
     * n0+2, where n0 is the first lecture's section count.
     */
    private static final int TYPE_COURSE_TITLE = 1;//课程标题布局
    private static final int TYPE_SECTION_BODY = 2;//课程固定内容
    private static final int TYPE_NO_DATA = 3;//无数据时的界面


    public StudyAdapter(Activity a, Study.DataEntity outline) {

        activity = a;
        data = outline;

    }

    /**
     * View type of position 0 only, the row that shows the course name.
     */
    private static final int TYPE_STUDY_TITLE = 4;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Uses the same emptiness test as getItemCount and getItemViewType, so in this case the
        // only row is a NoDataViewHolder.
        if (data == null || data.getCourse() == null || data.getCourse().getLectures() == null || data.getCourse().getLectures().size() == 0) {
            NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
            noDataViewHolder.noDataImage.setImageResource(R.drawable.zuji_kong);

            return;
        }
        // Let n0 and n1 be the section counts of lectures 0 and 1. With n0 = 3 and n1 = 2,
        // position 0 is the course name and 1 and 5 are lecture titles. Positions 2 to 4 are
        // sections 0 to 2 of lecture 0, and 6 and 7 are sections 0 and 1 of lecture 1.
        if (position == 0) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.titleText.setText(data.getCourse().getCourseName());

        } else if (position == 1 || position == data.getCourse().getLectures().get(0).getSections().size() + 2) {

            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // Position n0+2 is always at least 2, so it is the one title row above 1 and gets the
            // second lecture's name.
            if (position > 1) {
                viewHolder.titleText.setText(data.getCourse().getLectures().get(1).getLectureName());

            } else {
                viewHolder.titleText.setText(data.getCourse().getLectures().get(0).getLectureName());

            }

        } else {


            // With a record, each section's progress string drives its styling; without one, every
            // section is shown as not started with 0%.
            if (data.isHasRecord()) {


                // Position n0+2 is the second title and was handled above, so this range is 2 to
                // n0+1, and position - 2 indexes lecture 0's sections.
                if (position < (data.getCourse().getLectures().get(0).getSections().size() + 2)) {


                    SectionViewHolder viewHolder = (SectionViewHolder) holder;
                    viewHolder.sectionName.setText(data.getCourse().getLectures().get(0).getSections().get(position - 2).getSectionName());
                    // The value "no" means no progress yet. Exactly "100%" gets the finished
                    // colors and background, and any other value is shown as given with the
                    // partial colors.
                    if (!data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress().equals("no")) {
                        if (data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress().equals("100%")) {
                            viewHolder.statusText.setText("已完成" + data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                            viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_img));
                            viewHolder.progressText.setText(data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                            viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.white));
                            viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shape);
                        } else {
                            viewHolder.statusText.setText("已完成" + data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                            viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                            viewHolder.progressText.setText(data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                            viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.course_img));
                            viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shapess);
                        }
                    } else {
                        // A fixed 0% replaces the "no" value, styled the same as the not-started
                        // rows below.
                        viewHolder.statusText.setText("已完成0%");
                        viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                        viewHolder.progressText.setText("0%");
                        viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                        viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shapes);


                    }
                } else if (position > (data.getCourse().getLectures().get(0).getSections().size() + 2)) {


                    // Lecture 1's sections start at position n0+3, so i is zero-based: with n0 =
                    // 3, position 6 gives i = 0 and position 7 gives i = 1.
                    int i = (position - data.getCourse().getLectures().get(0).getSections().size() - 3);
                    SectionViewHolder viewHolder = (SectionViewHolder) holder;
                    viewHolder.sectionName.setText(data.getCourse().getLectures().get(1).getSections().get(i).getSectionName());
                    if (!data.getCourse().getLectures().get(1).getSections().get(i).getProgress().equals("no")) {
                        if (data.getCourse().getLectures().get(1).getSections().get(i).getProgress().equals("100%")) {
                            viewHolder.statusText.setText("已完成" + data.getCourse().getLectures().get(1).getSections().get(i).getProgress());
                            viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_img));
                            viewHolder.progressText.setText(data.getCourse().getLectures().get(1).getSections().get(i).getProgress());
                            viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.white));
                            viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shape);
                        } else {
                            viewHolder.statusText.setText("已完成" + data.getCourse().getLectures().get(1).getSections().get(i).getProgress());
                            viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                            viewHolder.progressText.setText(data.getCourse().getLectures().get(1).getSections().get(i).getProgress());
                            viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.course_img));
                            viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shapess);
                        }
                    } else {
                        viewHolder.statusText.setText("已完成0%");
                        viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                        viewHolder.progressText.setText("0%");
                        viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                        viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shapes);


                    }

                }
            } else {


                // Same range as in the record case, 2 to n0+1, written as <= n0+1.
                if (position <= (data.getCourse().getLectures().get(0).getSections().size() + 1)) {


                    SectionViewHolder viewHolder = (SectionViewHolder) holder;
                    viewHolder.sectionName.setText(data.getCourse().getLectures().get(0).getSections().get(position - 2).getSectionName());
                    viewHolder.statusText.setText("未开始");
                    viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                    viewHolder.progressText.setText("0%");
                    viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shapes);
                } else if (position > (data.getCourse().getLectures().get(0).getSections().size() + 2)) {

                    int i = (position - data.getCourse().getLectures().get(0).getSections().size() - 3);

                    SectionViewHolder viewHolder = (SectionViewHolder) holder;
                    viewHolder.sectionName.setText(data.getCourse().getLectures().get(1).getSections().get(i).getSectionName());
                    viewHolder.statusText.setText("未开始");
                    viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                    viewHolder.progressText.setText("0%");
                    viewHolder.progressText.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    viewHolder.progressBackground.setBackgroundResource(R.drawable.course_img_shapes);
                }

            }

            ((SectionViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every section row opens the same screen, keyed by the course id rather than
                    // by the section.
                    ActivityLauncher.getInstance().openNewCourseDetail(activity, data.getCourse().getCourseId());
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type maps to one layout and one holder class. getItemViewType returns only
        // these four types, so the final null return is not reached through it.
        if (viewType == TYPE_COURSE_TITLE) {
            View view = View.inflate(activity, R.layout.course_study_title, null);
            return new TitleViewHolder(view);
        } else if (viewType == TYPE_STUDY_TITLE) {
            View view = View.inflate(activity, R.layout.study_title, null);
            return new TitleViewHolder(view);
        } else if (viewType == TYPE_SECTION_BODY) {
            View view = View.inflate(activity, R.layout.course_study_boby, null);
            return new SectionViewHolder(view);
        } else if (viewType == TYPE_NO_DATA) {
            View view = View.inflate(activity, R.layout.course_nodata, null);
            return new NoDataViewHolder(view);

        }


        return null;
    }

    /**
     * Replaces the outline and notifies the list, so the row count, view types and bindings are
     * all recomputed from the new data.
     */
    public void setData(Study.DataEntity outline) {
        data = outline;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // The one row is the placeholder.
        if (data == null || data.getCourse() == null || data.getCourse().getLectures() == null || data.getCourse().getLectures().size() == 0) {
            return 1;
        } else {
            // Reached with exactly one lecture: the course title, the lecture title and its n0
            // sections.
            if (data.getCourse().getLectures().size() <= 1) {
                return 2 + data.getCourse().getLectures().get(0).getSections().size();

            } else {
                // With two or more lectures, three title rows are counted plus both section lists,
                // so n0 = 3 and n1 = 2 gives 8. When lecture 1 has no sections, 3 + n0 still keeps
                // its title row as the last position, n0+2.
                if (data.getCourse().getLectures().get(0).getSections().size() > 0 && data.getCourse().getLectures().get(1).getSections().size() > 0) {
                    return 3 + data.getCourse().getLectures().get(0).getSections().size()
                            + data.getCourse().getLectures().get(1).getSections().size();
                } else if (data.getCourse().getLectures().get(0).getSections().size() > 0) {
                    return 3 + data.getCourse().getLectures().get(0).getSections().size();
                }
            }
        }


        // Reached when there are two or more lectures and lecture 0 has no sections; only position
        // 0 remains, and it shows the course name.
        return 1;
    }

    // Rows: course title, first lecture title and its sections, then second lecture title and its sections.
    @Override
    public int getItemViewType(int position) {
        // The emptiness test must come first so that position 0 of an empty outline gets the
        // placeholder type instead of the course title.
        if (data == null || data.getCourse() == null || data.getCourse().getLectures() == null || data.getCourse().getLectures().size() == 0) {
            return TYPE_NO_DATA;
        } else if (position == 0) {
            return TYPE_STUDY_TITLE;
        } else if (position == 1 || position == (data.getCourse().getLectures().get(0).getSections().size() + 2)) {
            return TYPE_COURSE_TITLE;
        }

        return TYPE_SECTION_BODY;

    }

    /**
     * Used for both title layouts, so each must contain a title_name view.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_name);
        }
    }

    //    章节视图
    class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView sectionName;
        TextView statusText;
        TextView progressText;
        ImageView progressBackground;

        /**
         * Looks up the name, status, progress text and progress background views once per holder,
         * so binding does not search the view tree again for each row.
         */
        SectionViewHolder(View itemView) {
            super(itemView);
            sectionName = (TextView) itemView.findViewById(R.id.lectures);
            statusText = (TextView) itemView.findViewById(R.id.ywc);
            progressText = (TextView) itemView.findViewById(R.id.progres);
            progressBackground = (ImageView) itemView.findViewById(R.id.percent);
        }
    }


    /**
     * Placeholder row; its image is set on every bind rather than here.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {

        ImageView noDataImage;

        NoDataViewHolder(View itemView) {
            super(itemView);
            noDataImage = (ImageView) itemView.findViewById(R.id.nodata_img);
        }
    }
}

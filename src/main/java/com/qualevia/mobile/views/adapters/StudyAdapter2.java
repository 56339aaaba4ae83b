/*
 * Lays out one course's study progress as a single list: a course title, then the first lecture's
 * title and its sections, then the second lecture's title and its sections, or a single
 * empty-state row when there is no course or no lectures. getItemCount, getItemViewType and
 * onBindViewHolder each recompute row positions from the first lecture's section count, so all
 * three must change together. Section rows show a status label, percent text and background chosen
 * from each section's progress string and the record flag, and tapping any section row opens the
 * course detail screen.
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

public class StudyAdapter2 extends RecyclerView.Adapter {

    /**
     * Header for a lecture name, inflated from course_study_title; TYPE_STUDY_TITLE is the
     * course-name header at position 0 and uses study_title with the same TitleHolder.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_SECTION = 2;
    /**
     * Used for the single row shown when data, its course or its lectures is null, or there are no
     * lectures.
     */
    private static final int TYPE_NO_DATA = 3;
    private static final int TYPE_STUDY_TITLE = 4;

    Study.DataEntity data;
    Activity activity;


    public StudyAdapter2(Activity activity, Study.DataEntity data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder ret = null;
        View v = null;
        if (i == TYPE_TITLE) {
            v = View.inflate(activity, R.layout.course_study_title, null);
            ret = new TitleHolder(v);
        } else if (i == TYPE_STUDY_TITLE) {
            v = View.inflate(activity, R.layout.study_title, null);
            // Both title types share TitleHolder, so both layouts must contain a view with id
            // title_name.
            ret = new TitleHolder(v);
        } else if (i == TYPE_SECTION) {
            v = View.inflate(activity, R.layout.logout_course_study_boby, null);
            ret = new SectionHolder(v);
        } else if (i == TYPE_NO_DATA) {
            v = View.inflate(activity, R.layout.course_nodata, null);
            ret = new NoDataHolder(v);
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same emptiness test as getItemCount and getItemViewType; failing it means the only row
        // is position 0, which holds a NoDataHolder.
        if (this.data != null && this.data.getCourse() != null && data.getCourse().getLectures() != null && data.getCourse().getLectures().size() != 0) {
            // Position 0 is the course-name header.
            if (position == 0) {
                ((TitleHolder) holder).titleView.setText(data.getCourse().getCourseName());
            } else if (position == 1 || position == data.getCourse().getLectures().get(0).getSections().size() + 2) {
                // Positions 1 and n0 + 2 are lecture headers, where n0 is the first lecture's
                // section count; with n0 = 3, position 1 names lecture 0 and position 5 names
                // lecture 1.
                if (position > 1) {
                    ((TitleHolder) holder).titleView.setText(this.data.getCourse().getLectures().get(1).getLectureName());
                } else {
                    ((TitleHolder) holder).titleView.setText(this.data.getCourse().getLectures().get(0).getLectureName());
                }
            } else {
                // With a record, each section's progress string picks one of three styles; without
                // one, every section is shown with the not-started label at 0%.
                if (data.isHasRecord()) {
                    // Positions 2 to n0 + 1 are lecture 0's sections at index position - 2; with
                    // n0 = 3, positions 2, 3 and 4 map to sections 0, 1 and 2.
                    if (position < data.getCourse().getLectures().get(0).getSections().size() + 2) {
                        ((SectionHolder) holder).titleView.setText(this.data.getCourse().getLectures().get(0).getSections().get(position - 2).getSectionName());
                        // The string "no" means no progress was recorded and gets the 0% style
                        // with course_img_shapes below.
                        if (!data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress().equals("no")) {
                            // Exactly "100%" gets the full style (course_img status colour, white
                            // percent text, course_img_shape); any other value is shown as is with
                            // course_imgss and course_img_shapess.
                            if (data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress().equals("100%")) {
                                ((SectionHolder) holder).statusView.setText("已完成" + data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                                ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_img));
                                ((SectionHolder) holder).progressView.setText(data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                                ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.white));
                                ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shape);
                            } else {
                                ((SectionHolder) holder).statusView.setText("已完成" + data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                                ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                                ((SectionHolder) holder).progressView.setText(data.getCourse().getLectures().get(0).getSections().get(position - 2).getProgress());
                                ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.course_img));
                                ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shapess);
                            }

                        } else {
                            ((SectionHolder) holder).statusView.setText("已完成" + "0%");
                            ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                            ((SectionHolder) holder).progressView.setText("0%");
                            ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                            ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shapes);
                        }

                    } else if (position > data.getCourse().getLectures().get(0).getSections().size() + 2) {
                        // Rows after lecture 1's header map to its sections; with n0 = 3, position
                        // 6 gives p = 6 - 3 - 3 = 0 and position 7 gives p = 1.
                        int p = position - data.getCourse().getLectures().get(0).getSections().size() - 3;
                        ((SectionHolder) holder).titleView.setText(this.data.getCourse().getLectures().get(1).getSections().get(p).getSectionName());
                        // Same three-way styling as for lecture 0, applied to lecture 1's section
                        // p.
                        if (!data.getCourse().getLectures().get(1).getSections().get(p).getProgress().equals("no")) {
                            if (data.getCourse().getLectures().get(1).getSections().get(p).getProgress().equals("100%")) {
                                ((SectionHolder) holder).statusView.setText("已完成" + data.getCourse().getLectures().get(1).getSections().get(p).getProgress());
                                ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_img));
                                ((SectionHolder) holder).progressView.setText(data.getCourse().getLectures().get(1).getSections().get(p).getProgress());
                                ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.white));
                                ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shape);
                            } else {
                                ((SectionHolder) holder).statusView.setText("已完成" + data.getCourse().getLectures().get(1).getSections().get(p).getProgress());
                                ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                                ((SectionHolder) holder).progressView.setText(data.getCourse().getLectures().get(1).getSections().get(p).getProgress());
                                ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.course_img));
                                ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shapess);
                            }

                        } else {
                            ((SectionHolder) holder).statusView.setText("已完成" + "0%");
                            ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                            ((SectionHolder) holder).progressView.setText("0%");
                            ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                            ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shapes);
                        }

                    }
                } else {
                    // Without a record the lecture 0 range is the same as above, written as
                    // position <= n0 + 1; the header at n0 + 2 never reaches this branch.
                    if (position <= data.getCourse().getLectures().get(0).getSections().size() + 1) {
                        ((SectionHolder) holder).titleView.setText(data.getCourse().getLectures().get(0).getSections().get(position - 2).getSectionName());
                        ((SectionHolder) holder).statusView.setText("未开始");
                        ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                        ((SectionHolder) holder).progressView.setText("0%");
                        ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                        ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shapes);

                    } else if (position > data.getCourse().getLectures().get(0).getSections().size() + 2) {

                        ((SectionHolder) holder).titleView.setText(this.data.getCourse().getLectures().get(1).getSections().get(position - data.getCourse().getLectures().get(0).getSections().size() - 3).getSectionName());
                        ((SectionHolder) holder).statusView.setText("未开始");
                        ((SectionHolder) holder).statusView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
                        ((SectionHolder) holder).progressView.setText("0%");
                        ((SectionHolder) holder).progressView.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                        ((SectionHolder) holder).percentView.setBackgroundResource(R.drawable.course_img_shapes);

                    }

                }
                ((SectionHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // Every section row opens the same course detail screen by course id; which
                    // section was tapped is not passed on.
                    @Override
                    public void onClick(View view) {
                        ActivityLauncher.getInstance().openNewCourseDetail(activity, data.getCourse().getCourseId());

                    }
                });
            }
        } else {
            ((NoDataHolder) holder).imageView.setImageResource(R.drawable.zuji_kong);
        }
    }

    /**
     * Replaces the whole data object and redraws every row, since any change can shift all
     * positions.
     */
    public void setData(Study.DataEntity data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // No course data gives one row, the empty-state placeholder.
        if (this.data == null || this.data.getCourse() == null || this.data.getCourse().getLectures() == null || data.getCourse().getLectures().size() == 0) {
            return 1;
        }
        // With a single lecture there is no second header: course title, lecture title and n0
        // sections give n0 + 2 rows.
        if (data.getCourse().getLectures().size() <= 1) {
            return data.getCourse().getLectures().get(0).getSections().size() + 2;
        } else if (data.getCourse().getLectures().get(0).getSections().size() > 0 && data.getCourse().getLectures().get(1).getSections().size() > 0) {
            // When both lectures have sections the count is n0 + n1 + 3, for example 3 + 2 + 3 = 8
            // rows; only the first two lectures enter the count.
            return data.getCourse().getLectures().get(0).getSections().size() + data.getCourse().getLectures().get(1).getSections().size() + 3;
        } else if (data.getCourse().getLectures().get(0).getSections().size() > 0) {
            // If the second lecture has no sections, its header row is still counted, giving n0 +
            // 3.
            return data.getCourse().getLectures().get(0).getSections().size() + 3;
        }
        // When there are two or more lectures but the first has no sections, only the course title
        // row at position 0 is shown.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.data == null || this.data.getCourse() == null || this.data.getCourse().getLectures() == null || data.getCourse().getLectures().size() == 0) {
            return TYPE_NO_DATA;
        }
        // Position 0 is always the course-name header when there are lectures.
        if (position == 0) {
            return TYPE_STUDY_TITLE;
        }
        // Matches the header positions used in onBindViewHolder; every other position is a section
        // row.
        if (position == 1 || position == data.getCourse().getLectures().get(0).getSections().size() + 2) {
            return TYPE_TITLE;
        }
        return TYPE_SECTION;
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_name);
        }
    }

    class SectionHolder extends RecyclerView.ViewHolder {

        /**
         * Section title, status label and percent text; percentView is the image whose background
         * shows the progress style.
         */
        TextView titleView, statusView, progressView;
        ImageView percentView;

        SectionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.lectures);
            statusView = (TextView) itemView.findViewById(R.id.ywc);
            progressView = (TextView) itemView.findViewById(R.id.progres);
            percentView = itemView.findViewById(R.id.percent);

        }
    }

    class NoDataHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        NoDataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.nodata_img);
        }
    }
}

/*
 * Shows the subjects of a grade as cards and highlights one of them as selected. selectedFlags
 * runs parallel to subjects and is rebuilt by resetSelection. It marks the first subject when the
 * "ncloginsx" preference is true, and otherwise the last clicked index. A click records analytics,
 * sets that preference to false and posts a STUDY_ITEM event. It then asks the CourseHomePresenter
 * to load study data for the grade and subject, scrolls to the card and rebuilds the highlight.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.fragments.home.CourseHomePresenter;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.SubjectByGrade;
import com.qualevia.mobile.views.SubjectIconMapper;
import com.qualevia.online.R;
import com.umeng.analytics.MobclickAgent;
import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectAdapter2 extends RecyclerView.Adapter {

    public List<SubjectByGrade.DataEntity> subjects = new ArrayList<>();
    //选择的状态集合
    private List<Boolean> selectedFlags = new ArrayList<>();
    private final CourseHomePresenter listener;
    private static final int TYPE_SUBJECT = 2;
    Activity activity;
    RecyclerView recyclerView;
    /**
     * Last clicked position. It is kept when setSubjects swaps the list, so unless the preference
     * is true, a shorter list that ends before this index gets no highlighted card.
     */
    int selectedIndex = 0;
    /**
     * Reused for every analytics event and cleared before each one.
     */
    HashMap<String, String> eventParams = new HashMap<>();

    public SubjectAdapter2(Activity activity,CourseHomePresenter listener,List<SubjectByGrade.DataEntity> ds
            , RecyclerView recyclerView) {
        this.activity = activity;
        this.subjects = ds;
        this.listener = listener;
        this.recyclerView = recyclerView;

        // Starts with the first subject selected; the constructor does not refresh the view.
        if (ds != null) {
            for (int i = 0; i < ds.size(); i++) {
                if (i == 0) {
                    selectedFlags.add(true);
                } else {
                    selectedFlags.add(false);
                }
            }
        }
    }

    /**
     * A true "ncloginsx" preference selects the first subject, otherwise the one at selectedIndex;
     * a null or empty list leaves no flags.
     */
    private void resetSelection() {
        selectedFlags.clear();
        //判断是否切换年级读取展开的状态
        boolean isChanged = PrefsUtils.getBoolean(activity, "ncloginsx", "QualeVia_Prefs");
        if(isChanged){
            if (subjects != null && subjects.size() > 0) {
                for (int i = 0; i < subjects.size(); i++) {
                    if (i == 0) {
                        selectedFlags.add(true);
                    } else {
                        selectedFlags.add(false);
                    }
                }
            }
        }else {
            if (subjects != null && subjects.size() > 0) {
                for (int i = 0; i < subjects.size(); i++) {
                    if (i == selectedIndex) {
                        selectedFlags.add(true);
                    } else {
                        selectedFlags.add(false);
                    }
                }
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        viewHolder.nameView.setText(subjects.get(position).getSubjectName());
        // The unselected icon is set first and replaced in the branch below; with no flags, the
        // card keeps this icon and the layout's colours.
        viewHolder.iconView.setImageResource(new SubjectIconMapper().getIconRes(subjects.get(position).getSubjectName(), false));

        //判断状态
        if (selectedFlags.size() != 0) {
            // Needs a flag for every position; resetSelection and the constructor size the flags
            // to the list they saw.
            if (selectedFlags.get(position)) {
                viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.white));
                viewHolder.iconView.setImageResource(new SubjectIconMapper().getIconRes(subjects.get(position).getSubjectName(), true));
                viewHolder.cardView.setBackgroundResource(R.drawable.subject_shape);
            } else {

                viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
                viewHolder.iconView.setImageResource(new SubjectIconMapper().getIconRes(subjects.get(position).getSubjectName(), false));
                viewHolder.cardView.setBackgroundResource(R.drawable.subject_shapes);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 /*
                埋点：科目切换
                 */
                eventParams.clear();
                eventParams.put("subjectName",subjects.get(position).getSubjectName());
                MobclickAgent.onEvent(activity,"study_courseLearn_subject_onclick",eventParams);


                //将年级切换的状态存放入sp
                PrefsUtils.put(activity,"ncloginsx",false,"QualeVia_Prefs");
                selectedIndex = position;
                EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.STUDY_ITEM));
                String grade_id = PrefsUtils.getString(activity, "key_grade_id", "QualeVia_Prefs");
                // A grade id above 0 on the session user wins; otherwise the grade id string saved
                // in preferences is used. Both calls pass the subject id and user id as strings.
                if (SessionManager.getInstance().getUser().grade_id > 0) {
                    listener.loadStudy(SessionManager.getInstance().getUser().grade_id + "", subjects.get(position).getSUBJECTID() + "", SessionManager.getInstance().getUser().user_id + "");
                } else {
                    listener.loadStudy(grade_id, subjects.get(position).getSUBJECTID() + "", SessionManager.getInstance().getUser().user_id + "");
                }
                recyclerView.scrollToPosition(position);
                // Rebuilds the flags from the new selectedIndex and redraws every card.
                resetSelection();


            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_SUBJECT, so the null return is not reached.
        if (viewType == TYPE_SUBJECT) {
            View view = View.inflate(activity, R.layout.subjectgrade, null);
            return new SubjectViewHolder(view);
        }

        return null;
    }


    class SubjectViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CardView cardView;
        ImageView iconView;

        SubjectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.subject_tv);
            cardView = (CardView) itemView.findViewById(R.id.subject_cd);
            iconView = (ImageView) itemView.findViewById(R.id.subject_img);
        }
    }

    /**
     * Replacing the list also rebuilds the flags, so onBindViewHolder indexes flags of the same
     * length.
     */
    public void setSubjects(List<SubjectByGrade.DataEntity> subjects) {
        this.subjects = subjects;
        resetSelection();
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_SUBJECT;
    }


    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        if (subjects != null && subjects.size() > 0) {
            return subjects.size();
        }
        return 0;
    }
}

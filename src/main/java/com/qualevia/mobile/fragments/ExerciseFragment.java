/*
 * Entry screen with three tappable rows, each opening its own activity: oral-practice material
 * selection, daily practice, or exams. onCreateView finds the rows, onViewCreated makes this
 * fragment their click listener, and onClick picks the activity from the clicked view's id.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualevia.mobile.activities.oralpractice.ExaminationActivity;
import com.qualevia.mobile.activities.oralpractice.MaterialsSelectionActivity;
import com.qualevia.mobile.activities.oralpractice.PracticeActivity;
import com.qualevia.online.R;

/**
 * 练习入口页面：口语练习、每日一练、试卷
 */
public class ExerciseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and null before it runs, which is why the listeners are attached only in
     * onViewCreated.
     */
    private RelativeLayout oralPracticeLayout, dailyPracticeLayout, examLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.exercise_fragment, container, false);
        oralPracticeLayout = (RelativeLayout) view.findViewById(R.id.kouyulianxi);
        dailyPracticeLayout = (RelativeLayout) view.findViewById(R.id.meiriyilian);
        examLayout = (RelativeLayout) view.findViewById(R.id.shijuan);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oralPracticeLayout.setOnClickListener(this);
        dailyPracticeLayout.setOnClickListener(this);
        examLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three row ids lead anywhere; any other view falls to default and does nothing.
        // Each launcher receives the host activity from getActivity().
        switch (v.getId()) {
            case R.id.kouyulianxi:
                //口语练习页面
                MaterialsSelectionActivity.launch(getActivity());
                break;
            case R.id.meiriyilian:
                //每日一练页面
                PracticeActivity.start(getActivity());
                break;
            case R.id.shijuan:
                //试卷页面
                ExaminationActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }
}

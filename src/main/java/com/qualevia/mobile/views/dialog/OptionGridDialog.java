/*
 * Shows a full-screen dialog listing numbered options from 1 to count in a ten-column grid, and
 * posts the tapped position on the default EventBus as a ValueHolder before closing. The countMap
 * decides the adapter: a non-empty map uses OptionAdapter2 and an empty one uses OptionAdapter.
 * updateOptions sends new states to whichever adapter was built. Adapters are created in onCreate,
 * so updateOptions works only after the dialog has been created.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.ValueHolder;
import com.qualevia.mobile.views.adapters.OptionAdapter;
import com.qualevia.mobile.views.adapters.OptionAdapter2;
import com.qualevia.online.R;

import com.qualevia.common.bus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选项显示
 */
public class OptionGridDialog extends Dialog {
    /**
     * Number of options; onCreate turns it into the labels "1" through count.
     */
    private int count;
    private List<String> options = new ArrayList<>();
    Activity activity;
    private ArrayList<Boolean> checkedStates;
    private Map<Integer, Integer> countMap;
    private OptionAdapter singleAdapter;
    private OptionAdapter2 multiAdapter;

    public OptionGridDialog(@NonNull Activity activity, int count, ArrayList<Boolean> checkedStates, Map<Integer, Integer> countMap) {
        super(activity);
        this.count = count;
        this.activity = activity;
        this.checkedStates = checkedStates;
        this.countMap = countMap;
    }

    /**
     * Picks the adapter from the new map's size, so that size must match the choice made in
     * onCreate, since only that adapter field was assigned.
     */
    public void updateOptions(ArrayList<Boolean> checkedStates, Map<Integer, Integer> countMap) {
        this.checkedStates = checkedStates;
        this.countMap = countMap;
        if (countMap.size() > 0) {
            multiAdapter.updateData(checkedStates, countMap);
        } else {
            singleAdapter.updateCheckedStates(checkedStates, countMap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        //窗口背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //填充屏幕
        getWindow().setLayout(-1, -1);
        //进场动画
        getWindow().setWindowAnimations(R.style.mystyle);
        // Labels are 1-based strings: with count 3 this adds "1", "2" and "3".
        for (int i = 0; i < count; i++) {
            options.add((i + 1) + "");
        }
        RecyclerView optionRefy = (RecyclerView) findViewById(R.id.option_recy);
        ((ImageView) findViewById(R.id.new_toolbar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A GridLayoutManager with 10 spans held through its LinearLayoutManager supertype;
        // vertical orientation fills rows of ten downward, so count 25 gives rows of 10, 10 and 5.
        final LinearLayoutManager linearLayoutManager = new GridLayoutManager(activity, 10);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (countMap.size() > 0) {
            multiAdapter = new OptionAdapter2(activity, options, checkedStates, countMap);
            multiAdapter.setOnItemClickListener(new OptionAdapter2.OptionClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Posts the adapter's clicked position and then closes; the event receiver
                    // acts on the choice.
                    EventBus.getDefault().post(new ValueHolder(position));
                    dismiss();
                }
            });
        } else {
            singleAdapter = new OptionAdapter(activity, options, checkedStates, countMap);
            singleAdapter.setOnOptionClickListener(new OptionAdapter.OnOptionClickListener() {
                @Override
                public void onOptionClick(int position) {
                    EventBus.getDefault().post(new ValueHolder(position));
                    dismiss();
                }
            });
        }


        optionRefy.setLayoutManager(linearLayoutManager);
        if (countMap.size() > 0) {
            optionRefy.setAdapter(multiAdapter);
        } else {
            optionRefy.setAdapter(singleAdapter);
        }
    }
}

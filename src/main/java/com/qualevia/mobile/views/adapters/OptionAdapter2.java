/*
 * Shows answer options as radio buttons driven by three caller-owned structures indexed by
 * position: labels for text, checked for the radio state and stateMap for an optional result
 * background. Taps change no state here; they pass the position to the listener, and the caller
 * sends new data through updateData, which redraws all rows.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OptionAdapter2 extends androidx.recyclerview.widget.RecyclerView.Adapter {
    Activity activity;
    private List<String> labels ;

    private ArrayList<Boolean> checked;
    /**
     * Maps a position to a state code. Codes 1, 0 and 3 select custom_true, custom_false and
     * custom_subjectivity, and any other code sets no background.
     */
    private Map<Integer, Integer> stateMap;

    public OptionAdapter2(Activity activity, List<String> list,ArrayList<Boolean> checked, Map<Integer, Integer> stateMap) {
        this.activity = activity;
        this.labels = list;
        this.checked= checked;
        this.stateMap= stateMap;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        OptionHolder optionHolder = (OptionHolder) holder;
        optionHolder.radioButton.setText(labels.get(i));
        // Scans every key for the one equal to this position; at most one can match because map
        // keys are unique.
        if(stateMap.size()>0) {
            for (Integer item : stateMap.keySet()) {
                if(item==i){
                    if(stateMap.get(item)==1){
                        optionHolder.radioButton.setBackgroundResource(R.drawable.custom_true);
                    }else if(stateMap.get(item)==0){
                        optionHolder.radioButton.setBackgroundResource(R.drawable.custom_false);
                    }else if(stateMap.get(item)==3){
                        optionHolder.radioButton.setBackgroundResource(R.drawable.custom_subjectivity);
                    }
                }
            }
        }
        // checked is read by the same index as labels, so it needs at least as many entries.
        if(checked.get(i)){
            optionHolder.radioButton.setChecked(true);
        }else {
            optionHolder.radioButton.setChecked(false);
        }

        optionHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            listener.onItemClick(i);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // The layout is chosen when a holder is created: questiondialogs when stateMap has
        // entries, questiondialog otherwise.
        if(stateMap.size()>0){
             view = View.inflate(activity, R.layout.questiondialogs, null);
        }else {
             view = View.inflate(activity, R.layout.questiondialog, null);
        }

        return new OptionHolder(view);
    }

    @Override
    public int getItemCount() {

        // Row count comes from labels alone.
        return labels.size();
    }

    class OptionHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        OptionHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.single_radio);

        }
    }

    public void setOnItemClickListener(OptionClickListener listener){
        this.listener = listener;
    }

    private OptionClickListener listener;
    public interface OptionClickListener{
        void onItemClick(int position);
    }
    /**
     * Stores the caller's references rather than copies, so later changes the caller makes show
     * after the next redraw.
     */
    public void updateData( ArrayList<Boolean> checked, Map<Integer, Integer> stateMap){
        this.checked= checked;
        this.stateMap= stateMap;
         notifyDataSetChanged();
    }
}

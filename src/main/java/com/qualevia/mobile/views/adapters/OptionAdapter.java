/*
 * Shows one radio button per option string, with its checked state taken from the parallel
 * checkedStates list. Clicks are only passed to the OnOptionClickListener with the option's
 * position; the adapter never changes the states itself. The owner works out the new states and
 * calls updateCheckedStates, which stores the given lists and redraws every row.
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

public class OptionAdapter extends RecyclerView.Adapter{

    Activity activity;
    /**
     * Parallel to options: when not empty it needs an entry for every option position.
     */
    private ArrayList<Boolean> checkedStates;
    private Map<Integer, Integer> answerIndex;

    private OnOptionClickListener optionListener;
    private List<String> options;

    class OptionViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        OptionViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.single_radio);
        }
    }

    public OptionAdapter(Activity activity, List<String> options, ArrayList<Boolean> checkedStates, Map<Integer, Integer> answerIndex) {
        this.activity = activity;
        this.options = options;
        this.checkedStates = checkedStates;
        this.answerIndex = answerIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
        OptionAdapter.OptionViewHolder optionViewHolder = (OptionAdapter.OptionViewHolder) holder;
        optionViewHolder.radioButton.setText(options.get(p));
        // An empty list skips setting the checked state; otherwise get(p) needs an entry at p and
        // unboxes it, so a null entry throws.
        if (checkedStates.size() > 0) {
            if (checkedStates.get(p)) {
                optionViewHolder.radioButton.setChecked(true);
            } else {
                optionViewHolder.radioButton.setChecked(false);
            }
        }
        optionViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from this bind; the listener must be set before the first
                // click or this throws NullPointerException.
                optionListener.onOptionClick(p);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the activity with no parent view.
        View view = View.inflate(activity, R.layout.questiondialog, null);
        return new OptionAdapter.OptionViewHolder(view);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        optionListener = listener;
    }

    /**
     * Stores the given list and map as they are, not copies, then redraws every row.
     */
    public void updateCheckedStates(ArrayList<Boolean> checkedStates, Map<Integer, Integer> answerIndex) {
        this.checkedStates = checkedStates;
        this.answerIndex = answerIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Returns the number of options, 0 for an empty list; options must not be null.
        if (options.size() > 0) {
            return options.size();
        } else {
            return 0;
        }

    }

    public interface OnOptionClickListener {
        void onOptionClick(int position);
    }

}

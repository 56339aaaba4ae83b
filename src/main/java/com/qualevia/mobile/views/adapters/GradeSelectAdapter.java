/*
 * Renders one radio button per grade child entry, showing its name and checking it only when its
 * id matches selectedId. The adapter holds a single selected id, and setSelectedId swaps that id
 * and then redraws every row so the checked state follows it.
 */
package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GradeSelectAdapter extends BaseQuickAdapter<GradeSubjectVersion.DataEntity.ChildListEntityX,BaseViewHolder>
        implements LoadMoreModule{
    /**
     * Compared against each row's getRid(). TextUtils.equals treats two nulls as equal, so a null
     * id matches only a row whose getRid() is also null.
     */
    String selectedId;
    public GradeSelectAdapter(String selectedId) {
        super(R.layout.grade_item_layout);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable GradeSubjectVersion.DataEntity.ChildListEntityX item) {
        holder.setText(R.id.single_radio,item.getRname());
        RadioButton radioButton = holder.findView(R.id.single_radio);
        if(TextUtils.equals(selectedId,item.getRid())) {
            radioButton.setChecked(true);
        }else{
            radioButton.setChecked(false);
        }
    }

    public void setSelectedId(String id){
        selectedId = id;
        notifyDataSetChanged();
    }
}

/*
 * Single-choice list of materials in which a row is checked only when both its knowledge id and
 * its name match the stored selection.
 */
package com.qualevia.mobile.views.adapters.oral;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.qualevia.mobile.models.oral.Material;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MaterialAdapter extends BaseQuickAdapter<Material.DataEntity, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Both fields may be null. TextUtils.equals treats two nulls as equal, so a null selection
     * matches an item whose id or name is also null.
     */
    String selectedId;
    String selectedName;

    public MaterialAdapter(String selectedId, String selectedName) {
        super(R.layout.grade_item_layout);
        this.selectedId = selectedId;
        this.selectedName = selectedName;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable Material.DataEntity item) {
        holder.setText(R.id.single_radio, item.getName());
        RadioButton btn = (RadioButton) holder.findView(R.id.single_radio);
        // Matching on the id alone is not enough. An item with the same knowledge id but a
        // different name stays unchecked.
        if (TextUtils.equals(selectedId, item.getKnowledgeId()) && TextUtils.equals(selectedName, item.getName())) {
            btn.setChecked(true);
        } else {
            btn.setChecked(false);
        }


    }

    /**
     * Replaces both parts of the selection together, then rebinds all rows so only the new match
     * is checked.
     */
    public void setSelected(String Id, String name) {
        selectedId = Id;
        selectedName = name;
        notifyDataSetChanged();
    }

}

/*
 * Shows the oral exercise categories as tiles by mapping the codes "1" to "4" to a fixed icon and
 * label.
 */
package com.qualevia.mobile.views.adapters.oral;

import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OralItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OralItemAdapter() {
        super(R.layout.oral_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable String item) {
        // A switch on a null String throws NullPointerException, so items must be non-null. Codes
        // other than "1" to "4" bind nothing, and the reused tile keeps its earlier icon and
        // label.
        switch (item) {
            case "1":
                holder.setImageResource(R.id.img, R.mipmap.thxz);
                holder.setText(R.id.name, "听后选择");
                break;
            case "2":
                holder.setImageResource(R.id.img, R.mipmap.thjl);
                holder.setText(R.id.name, "听后记录");
                break;
            case "3":
                holder.setImageResource(R.id.img, R.mipmap.ld);
                holder.setText(R.id.name, "朗读");
                break;
            case "4":
                holder.setImageResource(R.id.img, R.mipmap.thhd);
                holder.setText(R.id.name, "听后回答");
                break;
        }
    }
}

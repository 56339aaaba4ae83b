package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;

import com.qualevia.mobile.models.SelectKnowledges;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import common.lib.core.util.PrefsUtils;

public class KnowledgeBookAdapter extends c.c.a.d.a.f_2<SelectKnowledges.DataEntity, BaseViewHolder> implements c.c.a.d.a.d0.e_2 {


    public KnowledgeBookAdapter() {
        super(R.layout.oral_list);

    }

    @Override
    protected void t0(@m.c.a.d_2 BaseViewHolder holder, @m.c.a.e_2 SelectKnowledges.DataEntity item) {
        holder.setText(R.id.book_name, item.getKlName());
        // Only the item whose klId equals the value saved under "oral_old" shows next_img. Every
        // other row hides it, which also resets recycled rows.
        String klId = PrefsUtils.getString(C0(), "oral_old", "QualeVia_Prefs");
        if (TextUtils.equals(item.getKlId(),klId)) {
            holder.setVisible(R.id.next_img,true);
        }else {
            holder.setVisible(R.id.next_img,false);
        }
        holder.setText(R.id.zhang,  item.getChapterCount()+"");
        RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.book_iv);
        // The cover URL is imageHost with coverPath appended as is.
        GlideImageLoader.loadPlaceholder(C0(), R.mipmap.learning_default, ApiUrls.imageHost + item.getCoverPath(), imageView);

    }
}

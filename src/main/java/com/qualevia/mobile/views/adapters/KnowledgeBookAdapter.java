/*
 * Binds knowledge-book entries into oral_list rows through BaseQuickAdapter, with load-more
 * support from LoadMoreModule. Each row shows the book name, its chapter count and a cover image.
 * The next_img marker is shown only on the row whose klId equals the id stored under oral_old in
 * preferences.
 */
package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;

import com.qualevia.mobile.models.SelectKnowledges;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KnowledgeBookAdapter extends BaseQuickAdapter<SelectKnowledges.DataEntity, BaseViewHolder> implements LoadMoreModule {


    public KnowledgeBookAdapter() {
        super(R.layout.oral_list);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable SelectKnowledges.DataEntity item) {
        holder.setText(R.id.book_name, item.getKlName());
        // The stored id is read again on every bind, so after it changes a refresh moves the
        // marker. TextUtils.equals also treats two nulls as equal.
        String klId = PrefsUtils.getString(getContext(), "oral_old", "QualeVia_Prefs");
        if (TextUtils.equals(item.getKlId(),klId)) {
            holder.setVisible(R.id.next_img,true);
        }else {
            holder.setVisible(R.id.next_img,false);
        }
        // The count is turned into a String so it is shown as a number rather than taken as a
        // resource id.
        holder.setText(R.id.zhang,  item.getChapterCount()+"");
        RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.book_iv);
        // The cover path is appended to ApiUrls.imageHost, and learning_default is passed as the
        // placeholder.
        GlideImageLoader.loadPlaceholder(getContext(), R.mipmap.learning_default, ApiUrls.imageHost + item.getCoverPath(), imageView);

    }
}

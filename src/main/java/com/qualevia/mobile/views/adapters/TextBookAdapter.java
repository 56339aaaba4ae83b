/*
 * Binds textbook rows with chapter and section counts, a name and a cover image. It marks one row
 * with next_img when that row matches a key saved in preferences. The saved key is read on every
 * bind, so a change takes effect on the next rebind.
 */
package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;

import com.qualevia.mobile.models.TextBookModels;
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

/**
 * 课本考纲
 *
 */

public class TextBookAdapter extends BaseQuickAdapter<TextBookModels.DataEntity.RowsEntity, BaseViewHolder>
        implements LoadMoreModule {

    public TextBookAdapter() {
        super(R.layout.textbook_list_item);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable TextBookModels.DataEntity.RowsEntity item) {


        // Read once per row bind. The match below compares it with knowledgeId and id joined as
        // text, so "12" and "5" give "125".
        String st = PrefsUtils.getString(getContext(), "examination_old", "QualeVia_Prefs");

        if (TextUtils.equals(item.getKnowledgeId() + item.getId(), st)) {
            helper.setVisible(R.id.next_img, true);
        } else {
            helper.setVisible(R.id.next_img, false);
        }


        // Appending "" passes text, so a numeric count is not taken as a string resource id.
        helper.setText(R.id.zhang, item.getChapterCount() + "");
        helper.setText(R.id.jie, item.getSectionCount() + "");
        helper.setText(R.id.book_name, item.getName());


        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.book_iv);
        // The image path is relative and is prefixed with ApiUrls.baseImgUrl. learning_default
        // is shown until the image loads.
        GlideImageLoader.loadPlaceholder(getContext(), R.mipmap.learning_default, ApiUrls.baseImgUrl + item.getImgPath(), imageView);

    }


}

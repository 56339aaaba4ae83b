/*
 * Lists items by klName and shows either a next arrow or three star images, depending on the
 * item's score string. The score is compared as text. Null, empty or "-1" shows the arrow alone;
 * "0" to "4" show the three stars, filled from the left with the xing image and the rest with
 * xings. Implementing LoadMoreModule lets the BaseQuickAdapter library attach its load-more
 * support.
 */
package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.SelectChaters;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SimulationListAdapter extends BaseQuickAdapter<SelectChaters.DataEntity, BaseViewHolder> implements LoadMoreModule {

    public SimulationListAdapter() {
        super(R.layout.simulation_list_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable SelectChaters.DataEntity item) {
        helper.setText(R.id.book_name, item.getKlName());

        // Every branch sets the visibility of all four views, because recycled rows keep whatever
        // the previous item showed.
        if (item.getScore() == null || item.getScore().isEmpty()) {
            helper.setVisible(R.id.next_img, true);
            helper.setGone(R.id.xingfirst, true);
            helper.setGone(R.id.xingtwo, true);
            helper.setGone(R.id.xingthree, true);
        } else {
            if ("-1".equals(item.getScore())) {
                helper.setVisible(R.id.next_img, true);
                helper.setGone(R.id.xingfirst, true);
                helper.setGone(R.id.xingtwo, true);
                helper.setGone(R.id.xingthree, true);
            } else {
                // Any score other than null, empty or "-1" lands here, so an unexpected value
                // still shows the stars.
                helper.setVisible(R.id.xingfirst, true);
                helper.setVisible(R.id.xingtwo, true);
                helper.setVisible(R.id.xingthree, true);
                helper.setGone(R.id.next_img, true);
                // Example: score "2" gives xing, xing, xings, while "3" and "4" both give three
                // xing images. A score outside "0" to "4" leaves the star images from the recycled
                // row.
                if ("0".equals(item.getScore())) {
                    helper.setImageResource(R.id.xingfirst, R.mipmap.xings);
                    helper.setImageResource(R.id.xingtwo, R.mipmap.xings);
                    helper.setImageResource(R.id.xingthree, R.mipmap.xings);
                } else if ("1".equals(item.getScore())) {
                    helper.setImageResource(R.id.xingfirst, R.mipmap.xing);
                    helper.setImageResource(R.id.xingtwo, R.mipmap.xings);
                    helper.setImageResource(R.id.xingthree, R.mipmap.xings);
                } else if ("2".equals(item.getScore())) {
                    helper.setImageResource(R.id.xingfirst, R.mipmap.xing);
                    helper.setImageResource(R.id.xingtwo, R.mipmap.xing);
                    helper.setImageResource(R.id.xingthree, R.mipmap.xings);
                } else if ("3".equals(item.getScore()) || "4".equals(item.getScore())) {
                    helper.setImageResource(R.id.xingfirst, R.mipmap.xing);
                    helper.setImageResource(R.id.xingtwo, R.mipmap.xing);
                    helper.setImageResource(R.id.xingthree, R.mipmap.xing);
                }
            }
        }
    }

}

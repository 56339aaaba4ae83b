/*
 * Binds each row of a paged list from a SelectChaters.DataEntity: its name, three question counts
 * by sub-type parsed from a JSON string in the entity, and either a next arrow or a three-image
 * score for the latest attempt. Implementing LoadMoreModule lets the BaseQuickAdapter library add
 * load-more paging to the list.
 */
package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.KlQstCount;
import com.qualevia.mobile.models.SelectChaters;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OralListAdapter extends BaseQuickAdapter<SelectChaters.DataEntity, BaseViewHolder> implements LoadMoreModule {

    public OralListAdapter() {
        super(R.layout.oral_list_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable SelectChaters.DataEntity item) {
        helper.setText(R.id.book_name, item.getKlName());
        // klQstCount holds a JSON array of KlQstCount objects, parsed with a new Gson on every
        // bind.
        String jsonString = item.getKlQstCount();
        Gson gson = new Gson();
        List<KlQstCount> qstList = gson.fromJson(jsonString, new TypeToken<List<KlQstCount>>() {
        }.getType());
        // Labels are reset to zero first because rows are reused and a sub-type missing from the
        // JSON must still show 0.
        helper.setText(R.id.danci, "单词（0）");
        helper.setText(R.id.duihua, "对话（0）");
        helper.setText(R.id.yupian, "语篇（0）");
        // subTypeId 1, 2 and 3 fill the three labels and other ids are ignored; for a repeated id
        // the last entry wins, e.g. a single entry with subTypeId 2 and count 5 gives 对话（5） with
        // the other two at 0.
        for (int i = 0; i < qstList.size(); i++) {
            if (qstList.get(i).getSubTypeId() == 1) {

                helper.setText(R.id.danci, "单词（" + qstList.get(i).getCount() + "）");
            } else if (qstList.get(i).getSubTypeId() == 2) {
                helper.setText(R.id.duihua, "对话（" + qstList.get(i).getCount() + "）");
            } else if (qstList.get(i).getSubTypeId() == 3) {
                helper.setText(R.id.yupian, "语篇（" + qstList.get(i).getCount() + "）");
            }
        }

        // With no latest record, or one whose finish is 0, the arrow shows and the three score
        // images are hidden.
        if (item.getLateyDataEntity() != null) {
            if (item.getLateyDataEntity().getFinish() == 0) {
                helper.setVisible(R.id.next_img, true);
                helper.setGone(R.id.xingfirst, true);
                helper.setGone(R.id.xingtwo, true);
                helper.setGone(R.id.xingthree, true);
            }
            else {
                helper.setVisible(R.id.xingfirst, true);
                helper.setVisible(R.id.xingtwo, true);
                helper.setVisible(R.id.xingthree, true);
                helper.setGone(R.id.next_img, true);
                double score = item.getLateyDataEntity().getScore();
                // Score bands: up to 70, all three images use xings; above 70 up to 80, the first
                // uses xing; above 80 up to 90, the first two; above 90, all three. E.g. 85 sets
                // xing, xing, xings.
                if (score <= 70) {
                    helper.setImageResource(R.id.xingfirst,R.mipmap.xings);
                    helper.setImageResource(R.id.xingtwo,R.mipmap.xings);
                    helper.setImageResource(R.id.xingthree,R.mipmap.xings);
                }else if(70<score && score<=80){
                    helper.setImageResource(R.id.xingfirst,R.mipmap.xing);
                    helper.setImageResource(R.id.xingtwo,R.mipmap.xings);
                    helper.setImageResource(R.id.xingthree,R.mipmap.xings);

                }else if(80<score && score<=90){
                    helper.setImageResource(R.id.xingfirst,R.mipmap.xing);
                    helper.setImageResource(R.id.xingtwo,R.mipmap.xing);
                    helper.setImageResource(R.id.xingthree,R.mipmap.xings);

                }else if(90<score){
                    helper.setImageResource(R.id.xingfirst,R.mipmap.xing);
                    helper.setImageResource(R.id.xingtwo,R.mipmap.xing);
                    helper.setImageResource(R.id.xingthree,R.mipmap.xing);

                }
            }
        } else {
            helper.setVisible(R.id.next_img, true);
            helper.setGone(R.id.xingfirst, true);
            helper.setGone(R.id.xingtwo, true);
            helper.setGone(R.id.xingthree, true);
        }
    }
}

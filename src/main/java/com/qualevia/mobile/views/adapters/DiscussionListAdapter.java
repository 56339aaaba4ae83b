/*
 * Binds one discussion row per entry: author, title, body, view and comment counts, avatar,
 * deadline text, a status badge and the like state. Pictures go through a nested list with a
 * single row, which hosts a nine-grid view given the whole picture list; that is why photoPaths
 * holds one empty string. The three-argument convert lets callers refresh just the like icon and
 * count with a Boolean payload, and any update without payloads runs the full bind.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.DiscussionList;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class DiscussionListAdapter extends BaseQuickAdapter<DiscussionList.DataEntity.RowsEntity, BaseViewHolder> implements LoadMoreModule {

    private ArrayList<Object> extraItems;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;

    public DiscussionListAdapter() {
        super(R.layout.discussion_list_item);
        // The single placeholder entry gives the nested picture adapter exactly one row; its value
        // is never read.
        photoPaths.add("");
    }

    @Override
    protected void convert(@NotNull  BaseViewHolder helper,@Nullable final DiscussionList.DataEntity.RowsEntity item) {

            // Appending "" turns each value into a String before it reaches setText; a null value
            // shows as the text null.
            helper.setText(R.id.teacher_name,item.getDiscussUserName())
                    .setText(R.id.discussion_title,item.getName())
                    .setText(R.id.discussion_boby,item.getContent()+"")
                    .setText(R.id.look_num,item.getLookNum()+"")
                    .setText(R.id.discussion_num,item.getCommentNum()+"");

        RoundedImageView headView=helper.getView(R.id.ri_discuss_boby_head);
        GlideImageLoader.loadImage(getContext(), item.getDiscussUserHeadpath(), headView);
        RecyclerView discussion_img_list=helper.getView(R.id.discussion_img_list);

            ImageView discussion_isPraise=helper.getView(R.id.isPraise);
        // Drops the first five and the last three characters of getEndTime, so the string needs at
        // least eight characters or substring throws.
        String pt=item.getEndTime().substring(5);
        helper.setText(R.id.time,"截止至: "+pt.substring(0,pt.length()-3));

        // Time states 0, 1 and 2 each set a badge background, text colour and label. Any other
        // value leaves the badge as a recycled row last set it.
        if(item.getTimeState() == 0){
            helper.setBackgroundResource(R.id.giscussion_status,R.drawable.discussion_state_bg)
                    .setTextColorRes(R.id.giscussion_status,R.color.discussion_status_color)
                    .setText(R.id.giscussion_status,"未开始");
        }else if(item.getTimeState() == 1){
            helper.setBackgroundResource(R.id.giscussion_status,R.drawable.discussion_state_bga)
                    .setTextColorRes(R.id.giscussion_status,R.color.sl_praise_color)
                    .setText(R.id.giscussion_status,"进行中");
        }else if(item.getTimeState() == 2){
            helper.setBackgroundResource(R.id.giscussion_status,R.drawable.discussion_state_bgb)
                    .setTextColorRes(R.id.giscussion_status,R.color.discussion_status_colorb)
                    .setText(R.id.giscussion_status,"已结束");
        }

        // Uses the same like styling as the payload branch below, so the two must change together.
        if(item.isPraise() == true){
            discussion_isPraise.setImageResource(R.mipmap.praiseselect);
            helper
                    .setTextColorRes(R.id.praise,R.color.sl_praise_color)
                    .setText(R.id.praise,item.getLikeNum()+"");
        }else {
            discussion_isPraise.setImageResource(R.mipmap.praise);
            helper.setTextColorRes(R.id.praise,R.color.praise_color)
                    .setText(R.id.praise,item.getLikeNum()+"");
        }

            // A new nested adapter is built on every bind, and its convert reads the picture list
            // from this bind's item.
            if(item.getDiscussPicList() != null && item.getDiscussPicList().size() > 0){
                discussion_img_list.setVisibility(View.VISIBLE);
                photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo, photoPaths) {

                    @Override
                    protected void convert(BaseViewHolder helper, String item1) {
                        TNinePlaceGridView ninePlaceGridView = helper.getView(R.id.ninePlaceGridView);
                        ninePlaceGridView.setImageNames(item.getDiscussPicList());
                    }
                };
                discussion_img_list.setLayoutManager(new LinearLayoutManager(getContext()));
                discussion_img_list.setAdapter(photoAdapter);
            }else {
                discussion_img_list.setVisibility(View.GONE);
            }
    }
    @Override
    protected void convert(@NotNull BaseViewHolder holder, DiscussionList.DataEntity.RowsEntity item, @NotNull List<?> payloads) {
        // Empty payloads mean a full rebind, which the base class routes to the two-argument
        // convert.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads); // 交给系统既可以啦
        }else {

            // The first payload must be a Boolean holding the new like state. The count is still
            // read from the item, so the caller updates the item before notifying.
            boolean disussionPraise=(boolean) payloads.get(0);
            ImageView isPraise=holder.getView(R.id.isPraise);

            if(disussionPraise == true){
                isPraise.setImageResource(R.mipmap.praiseselect);
                holder
                        .setTextColorRes(R.id.praise,R.color.sl_praise_color)
                        .setText(R.id.praise,item.getLikeNum()+"");
            }else {
                isPraise.setImageResource(R.mipmap.praise);
                holder.setTextColorRes(R.id.praise,R.color.praise_color)
                        .setText(R.id.praise,item.getLikeNum()+"");
            }
        }
    }

}

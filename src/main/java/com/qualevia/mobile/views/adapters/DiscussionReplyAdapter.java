/*
 * Binds one reply row per entry: replier name, plus the replied-to user when the reply type is not
 * 0, a teacher badge, body, avatar, trimmed creation time and like state. Pictures go through a
 * nested list with a single row, which hosts a nine-grid view of the whole picture list, since
 * photoPaths holds one empty string. Partial updates carrying a Boolean first payload redraw only
 * the like icon and count; other updates run the full bind.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.DiscussionReply;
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

public class DiscussionReplyAdapter extends BaseQuickAdapter<DiscussionReply.DataEntity.RowsEntity, BaseViewHolder> implements LoadMoreModule {

    private ArrayList<Object> extraItems;
    private ArrayList<String> photoPaths=new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;

      public DiscussionReplyAdapter() {
          super(R.layout.reply_list_item);
          // One placeholder entry gives the nested picture adapter exactly one row.
          photoPaths.add("");
      }

    @Override
    protected void convert(@NotNull  BaseViewHolder helper,@Nullable final DiscussionReply.DataEntity.RowsEntity item) {
              // Reply type 0 shows only the replier. Any other value shows the replier, a fixed
              // joining text and the replied-to user.
              if(item.getReplyType() == 0){
                  helper.setText(R.id.comment_name,item.getReplyUserName());
              }else {
                  helper.setText(R.id.comment_name,item.getReplyUserName()+"回复了"+item.getResponseUserName());
              }
               // The badge shows for role 0 and is hidden for every other role; setGone also
               // removes the space it takes.
               if(item.getReplyUserRole() == 0){
                   helper.setVisible(R.id.isTeacher,true);
               }else {
                   helper.setGone(R.id.isTeacher,true);
               }
                helper.setText(R.id.comment_boby,item.getContent()+"");
                RoundedImageView headView=helper.getView(R.id.comment_headImg);
                GlideImageLoader.loadImage(getContext(), item.getReplyUserHeadpath(), headView);

                RecyclerView comment_head_img_list=helper.getView(R.id.comment_ry);

                ImageView discussion_isPraise=helper.getView(R.id.isPraise);

                // Drops the first five and the last three characters of the creation time, so the
                // string needs at least eight characters.
                String pt=item.getCreateTime().substring(5);

                helper.setText(R.id.comment_time,pt.substring(0,pt.length()-3));

            // Must stay in step with the payload branch of the three-argument convert.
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

            if(item.getRePlyPicList() != null && item.getRePlyPicList().size() > 0){
                comment_head_img_list.setVisibility(View.VISIBLE);
                // A fresh nested adapter is built on every bind, and its convert captures this
                // bind's item to read the picture list.
                photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo, photoPaths) {

                    @Override
                    protected void convert(BaseViewHolder helper, String item1) {
                        TNinePlaceGridView ninePlaceGridView = helper.getView(R.id.ninePlaceGridView);
                        ninePlaceGridView.setImageNames(item.getRePlyPicList());
                    }
                };
                comment_head_img_list.setLayoutManager(new LinearLayoutManager(getContext()));
                comment_head_img_list.setAdapter(photoAdapter);
            }else {
                comment_head_img_list.setVisibility(View.GONE);
            }
    }
    @Override
    protected void convert(@NotNull BaseViewHolder holder, DiscussionReply.DataEntity.RowsEntity item, @NotNull List<?> payloads) {
        // An empty payload list falls back to the base class, which performs the full two-argument
        // bind.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads); // 交给系统既可以啦
        }else {

            // The first payload must be a Boolean like state. The count comes from the item, so
            // the item is updated before notifying.
            boolean reply_isPraise=(boolean) payloads.get(0);
            ImageView isPraise=holder.getView(R.id.isPraise);

            if(reply_isPraise == true){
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

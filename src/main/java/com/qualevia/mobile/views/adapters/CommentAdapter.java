/*
 * Binds comment rows from BaseQuickAdapter: author, text, reply count, avatar, a trimmed time, a
 * role badge, like state and an optional picture grid. The payload overload lets a like change
 * redraw only the like icon, color and count from a Boolean payload, while an empty payload falls
 * back to the full bind. Pictures go through a nested adapter with one row, and that row's
 * nine-place grid shows all of the comment's picture names. LoadMoreModule enables
 * BaseQuickAdapter's load-more paging for this list.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.CommentList;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommentAdapter extends BaseQuickAdapter<CommentList.DataEntity.RowsEntity, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Replaced on each bind of a comment with pictures, so it holds only the most recent nested
     * adapter.
     */
    private BaseQuickAdapter<String, BaseViewHolder> imageAdapter;

    /**
     * One-element list that gives the nested picture adapter exactly one row; the string itself is
     * never read by the nested convert.
     */
    private ArrayList<String> picNames;

    private ArrayList<Object> extraItems;


    public CommentAdapter() {
        // Every row uses the same comment layout.
        super(R.layout.comment_list_item);
        picNames=new ArrayList<>();
        picNames.add("");
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable CommentList.DataEntity.RowsEntity item) {

        holder.setText(R.id.comment_name, item.getCommentUserName());
        holder.setText(R.id.comment_boby, "" + item.getContent());

        holder.setText(R.id.discussion_num, "" + item.getReplyNum());
        RoundedImageView imageView = holder.getView(R.id.comment_headImg);
        GlideImageLoader.loadAvatar(getContext(), item.getCommentUserHeadpath(), imageView);

        RecyclerView recyclerView = holder.getView(R.id.comment_ry);

        ImageView praiseIcon = holder.getView(R.id.isPraise);


        //处理时间
        String time = item.getCreateTime().substring(5);
        // Drops the first five and then the last three characters, so a createTime in yyyy-MM-dd
        // HH:mm:ss form shows as MM-dd HH:mm. createTime must have at least 8 characters or
        // substring throws.
        String mTime = time.substring(0, time.length()-3);
        holder.setText(R.id.comment_time, "" + mTime);

//设置显示 此评论的回复评论个数是否显示
        if (item.getReplyNum().intValue() != 0) {
            // A nonzero count, for example 3, shows 共3条回复; a zero count hides the view.
            holder.setVisible(R.id.reply_num, true);
            holder.setText(R.id.reply_num, "共" + item.getReplyNum() + "条回复");
        } else {
            holder.setGone(R.id.reply_num, true);
        }
//判断是否是老师发帖
        if (item.getCommentUserRole()==0) {
            // Only role 0 shows the badge; every other role hides it.
            holder.setVisible(R.id.isTeacher, true);
        } else {
            holder.setGone(R.id.isTeacher, true);
        }
        //是否点赞？
        if (item.isPraise()){
            // Both branches show the like count and differ only in icon and text color, the same
            // rules the payload overload applies.
            praiseIcon.setImageResource(R.mipmap.praiseselect);
            holder.setTextColorRes(R.id.praise,R.color.sl_praise_color);
            holder.setText(R.id.praise,""+item.getLikeNum());
        }else {
            praiseIcon.setImageResource(R.mipmap.praise);
            holder.setTextColorRes(R.id.praise,R.color.praise_color);
            holder.setText(R.id.praise,""+item.getLikeNum());
        }

        //加载图片adapter
        if (item.getCommentPicList()!=null&&item.getCommentPicList().size()>0){

            // A new nested adapter and layout manager are set on every bind, so a recycled row
            // never shows the previous comment's pictures.
            recyclerView.setVisibility(View.VISIBLE);
            imageAdapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo,picNames) {
                @Override
                protected void convert(BaseViewHolder helper, String picName) {
                    TNinePlaceGridView tNinePlaceGridView = helper.getView(R.id.ninePlaceGridView);
                    // The grid reads the picture list of the comment captured from the enclosing
                    // convert, so the single nested row always shows this comment's pictures.
                    tNinePlaceGridView.setImageNames(item.getCommentPicList());
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(imageAdapter);
        }else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CommentList.DataEntity.RowsEntity item, @NotNull List<?> payloads) {
        // With no payload the full convert runs; otherwise the first payload must be a Boolean,
        // whose cast throws ClassCastException for any other type, and only the like views change.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads);
        } else {
            boolean isPraise=(boolean) payloads.get(0);
            ImageView praiseIcon =holder.getView(R.id.isPraise);
            if (isPraise){
                praiseIcon.setImageResource(R.mipmap.praiseselect);
                holder.setTextColorRes(R.id.praise,R.color.sl_praise_color);
                holder.setText(R.id.praise,""+item.getLikeNum());
            }else {
                praiseIcon.setImageResource(R.mipmap.praise);
                holder.setTextColorRes(R.id.praise,R.color.praise_color);
                holder.setText(R.id.praise,""+item.getLikeNum());
            }
        }

    }

    /**
     * Told when a list of the course screen needs its next page of the catalogue.
     */
    public interface AdapterListener {
        void loadCatalogue();
    }
}

/*
 * Feeds a RecyclerView that shows one discussion followed by its comments. Position 0 binds the
 * discussion head (title, body, teacher name, avatar, time), position 1 binds a row with the total
 * comment count, and each later position p binds comment p-2. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all branch on the same position rules, so the holder cast in each bind
 * branch matches the type chosen for that position. Clicks on a comment's image, its reply-count
 * text and the whole comment row go to three separate listeners with the adapter position, which
 * still includes the two leading rows.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.DiscussItemmodels;
import com.qualevia.mobile.models.DiscussModels;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import common.core.base.log.Logger;

public class DiscussAdapter extends RecyclerView.Adapter {
    protected final Logger logger = new Logger(this.getClass().getName());

    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_TITLE = 2;
    private static final int VIEW_TYPE_COMMENT = 3;

    /**
     * Null means the list shows no rows at all, even when comments is non-empty.
     */
    private DiscussModels.DataEntity discussData;
    /**
     * Held by reference, not copied; comment i appears at adapter position i+2.
     */
    List<DiscussItemmodels.DataEntity> comments;
    private Activity activity;
    /**
     * Parses a decimal millisecond string into a Long and formats it in the device's default time
     * zone and locale; a non-numeric string makes Long.valueOf throw NumberFormatException.
     * Callers turn a Date into millis and then into a string, so the round trip only reformats
     * that instant. A new SimpleDateFormat is built on every call.
     */
    public static  String formatTime(String time) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Long millis = Long.valueOf(time);
        return s.format(new Date(millis));
    }
    public DiscussAdapter(Activity activity, DiscussModels.DataEntity discussData,List<DiscussItemmodels.DataEntity> comments) {
        this.activity = activity;
        this.discussData = discussData;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // Three cases: no discussion gives 0 rows; a discussion with, for example, 3 comments
        // gives 3 + 2 = 5 rows; a discussion with a null or empty comment list gives just the head
        // and count rows, 2.
        if (discussData != null) {
            if (comments != null && comments.size() > 0) {
                return comments.size() + 2;
            }
        }
        if (discussData != null) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else if (position == 1) {
            return VIEW_TYPE_TITLE;
        } else if (comments != null && comments.size() > 0) {
            return VIEW_TYPE_COMMENT;
        }
        // Not reached while getItemCount agrees, because positions past 1 exist only when comments
        // is non-empty.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                // Inflating against parent without attaching lets the row take its layout
                // parameters from the RecyclerView, which attaches the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discuss_item_head, parent,
                        false);
                return new HeadViewHolder(view);
            case VIEW_TYPE_TITLE:
                View titleRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discuss_item_title, parent,
                        false);
                return new TitleViewHolder(titleRowView);
            case VIEW_TYPE_COMMENT:
                View commentRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discuss_item_boby, parent,
                        false);
                return new CommentViewHolder(commentRowView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            viewHolder.titleView.setText(discussData.getName());
            viewHolder.bodyView.setText(discussData.getContent());
            viewHolder.nameView.setText(discussData.getTeacher_name());
            viewHolder.timeView.setText(formatTime(discussData.getCreate_time().getTime() + ""));
            // The teacher image is a relative path appended to STATIC_BASE_URL, whereas comment
            // avatar paths are passed as they arrive.
            GlideImageLoader.loadCenterCrop(activity, R.drawable.mi_touxiang, ApiUrls.STATIC_BASE_URL + discussData.getTeacher_img(), viewHolder.headImage);
        } else if (position == 1) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // Shows the server's comment_num, which need not equal comments.size().
            viewHolder.sumView.setText("共"+discussData.getComment_num()+"条评论");
        } else {
            // Shifts past the head and count rows, so position 2 reads comment 0.
            String path = comments.get(position-2).getComment_user_headpath();
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            GlideImageLoader.loadCenterCrop(activity, R.drawable.mi_touxiang,path, viewHolder.headImage);
            viewHolder.titleView.setText(comments.get(position-2).getComment_user_name());
            viewHolder.bodyView.setText(comments.get(position-2).getContent());
            viewHolder.timeView.setText(formatTime(comments.get(position-2).getCreate_time().getTime() + ""));
            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a comment with no replies could keep the link shown for an earlier comment.
            if (comments.get(position-2).getReply_num()>0){
                viewHolder.replyCountView.setVisibility(View.VISIBLE);
                viewHolder.replyCountView.setText("查看全部"+comments.get(position-2).getReply_num()+"条回复");
            }else {
                viewHolder.replyCountView.setVisibility(View.GONE);
            }
            // New listeners replace the old ones on each bind and capture the bind-time position,
            // still offset by 2, unlike the row click, which reads getAdapterPosition when tapped.
            // The listener fields are read at click time, so their setters must be called before a
            // comment image or reply link is tapped.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v,position);
                }
            });
            viewHolder.replyCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyClickListener.onReplyCountClick(v,position);
                }
            });
        }
    }

    /**
     * Swaps both references and redraws every row through notifyDataSetChanged.
     */
    public void setData(DiscussModels.DataEntity discussData, List<DiscussItemmodels.DataEntity> comments) {
        this.discussData = discussData;
        this.comments = comments;
        notifyDataSetChanged();
    }
    public interface ReplyClickListener {
        void onReplyCountClick(View view,int position);
    }
    private ReplyClickListener replyClickListener = null;
    public void setReplyClickListener(ReplyClickListener listener) {
        replyClickListener = listener;
    }
    public interface ImageClickListener {
        void onImageClick(View view,int position);
    }
    private ImageClickListener imageClickListener = null;
    public void setImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view,int position);
    }
    private ItemClickListener itemClickListener = null;
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView headImage;
        TextView titleView;
        TextView nameView;
        TextView bodyView;
        TextView timeView;

        HeadViewHolder(View view) {
            super(view);
            headImage = (RoundedImageView) view.findViewById(R.id.ri_discuss_head);
            titleView = (TextView) view.findViewById(R.id.tv_discuss_title);
            nameView = (TextView) view.findViewById(R.id.tv_discuss_name);
            bodyView = (TextView) view.findViewById(R.id.tv_discuss_boby);
            timeView = (TextView) view.findViewById(R.id.tv_discuss_time);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView sumView;

        TitleViewHolder(View view) {
            super(view);
            sumView = (TextView) view.findViewById(R.id.tv_discuss_sum);
        }
    }

    /**
     * Registers itself as the row click listener once, when the holder is created, rather than on
     * each bind.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleView;
        RoundedImageView headImage;
        TextView timeView;
        TextView bodyView;
        TextView replyCountView;//查看全部回复
        ImageView imageView;
        CommentViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_discuss_boby_title);
            headImage = (RoundedImageView) view.findViewById(R.id.ri_discuss_boby_head);
            timeView = (TextView) view.findViewById(R.id.tv_discuss_boby_time);
            bodyView = (TextView) view.findViewById(R.id.tv_discuss_boby_boby);
            replyCountView = (TextView) view.findViewById(R.id.tv_discuss_boby_all);
            imageView = (ImageView) view.findViewById(R.id.iv_discuss_boby_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which is
            // RecyclerView.NO_POSITION while an update is pending; itemClickListener must be set
            // before a row is tapped.
            itemClickListener.onItemClick(v,getAdapterPosition());
        }
    }
}

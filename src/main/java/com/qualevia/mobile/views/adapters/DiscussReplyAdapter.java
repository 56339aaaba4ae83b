/*
 * Feeds a RecyclerView with one row per reply, all of one view type and indexed directly by
 * adapter position. Each row shows the replier's avatar, a title built from reply_type, the
 * content and the formatted creation time. Both the avatar image and the whole row report through
 * the single ReplyClickListener, which must be set before rows are tapped, and setData swaps the
 * list and redraws.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.DiscussReplyModels;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import common.core.base.log.Logger;

public class DiscussReplyAdapter extends RecyclerView.Adapter {
    protected final Logger logger = new Logger(this.getClass().getName());

    private static final int VIEW_TYPE_REPLY = 3;

    List<DiscussReplyModels.DataEntity> replies;
    private Activity activity;
    /**
     * Turns a decimal millisecond string back into a Long and formats it in the default time zone;
     * non-numeric input throws NumberFormatException.
     */
    public static  String formatTime(String time) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Long millis = Long.valueOf(time);
        return s.format(new Date(millis));
    }
    public DiscussReplyAdapter(Activity activity,List<DiscussReplyModels.DataEntity> replies) {
        this.activity = activity;
        this.replies = replies;
    }


    @Override
    public int getItemCount() {
    // A null or empty list gives 0 rows, so no view type or holder is ever requested.
    if (replies != null && replies.size() > 0) {
        return  replies.size();
    }
    return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (replies != null && replies.size() > 0) {
            return VIEW_TYPE_REPLY;
        }
        // Reachable only with an empty list, and then getItemCount is 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_REPLY:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discuss_reply_item_boby, parent,
                        false);
                return new ReplyViewHolder(view);


        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The avatar path is passed as given, with no base URL prefix.
            String path = replies.get(position).getReply_user_headpath();
            ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
            GlideImageLoader.loadCenterCrop(activity, R.drawable.mi_touxiang,path, viewHolder.headImage);
            //回复类型为1时显示回复对象
        if (replies.get(position).getReply_type()==0){
            // Type 0 shows only the replier's name; a type other than 0 or 1 sets no title, so the
            // recycled holder keeps the text it last showed.
            viewHolder.titleView.setText(replies.get(position).getReply_user_name());
        }else if (replies.get(position).getReply_type()==1){
            viewHolder.titleView.setText(replies.get(position).getReply_user_name()+"回复了"+replies.get(position).getResponse_user_name());
        }

            viewHolder.bodyView.setText(replies.get(position).getContent());
            viewHolder.timeView.setText(formatTime(replies.get(position).getCreate_time().getTime() + ""));

            // The avatar image and the whole row both report to onItemClick; the view argument tells
            // them apart.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the bind-time position, while the row click reads
                    // getAdapterPosition at the moment of the tap.
                    replyClickListener.onItemClick(v,position);
                }
            });

    }


    /**
     * Holds the new list by reference and rebinds every row.
     */
    public void setData(List<DiscussReplyModels.DataEntity> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }
    public interface ReplyClickListener {
        void onItemClick(View view,int position);
    }
    private ReplyClickListener replyClickListener = null;
    public void setReplyClickListener(ReplyClickListener listener) {
        replyClickListener = listener;
    }

    /**
     * Looks up the same view ids as the comment row, here inside discuss_reply_item_boby, and
     * registers itself as the row click listener once at creation.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleView;
        RoundedImageView headImage;
        TextView timeView;
        TextView bodyView;
        ImageView imageView;

        ReplyViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_discuss_boby_title);
            headImage = (RoundedImageView) view.findViewById(R.id.ri_discuss_boby_head);
            timeView = (TextView) view.findViewById(R.id.tv_discuss_boby_time);
            bodyView = (TextView) view.findViewById(R.id.tv_discuss_boby_boby);
            imageView = (ImageView) view.findViewById(R.id.iv_discuss_boby_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes RecyclerView.NO_POSITION if the row is tapped while an update is pending.
            replyClickListener.onItemClick(v,getAdapterPosition());
        }
    }
}

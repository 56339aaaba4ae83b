/*
 * Lists the signed-in user's messages below a title row of bulk actions, or shows a single prompt
 * row when no user is signed in. getItemCount and getItemViewType decide the layout from two
 * facts: whether SessionManager has a user, and whether the list is non-empty. onBindViewHolder
 * repeats the same tests to know which holder it received. The title row's read-all and clear-all
 * buttons change the local greenDAO store, the in-memory list and the screen, then post an
 * IndexedText event with code 400 and pass the server step to the MessagePresenter. Body rows map
 * adapter position p to list index p - 1.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.common.bus.EventBus;
import common.core.base.log.Logger;
import common.base.entity.MessagesEntity;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.fragments.home.MessagePresenter;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.MessagesDao;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = new Logger(this.getClass().getName());

    /**
     * Replaced by the constructor and setMessages, and shared by reference with the caller.
     * Outside edits show only after a notify call.
     */
    private List<MessagesEntity> messages = new ArrayList<>();
    /**
     * View type codes. getItemViewType picks among TITLE, BODY, LOGIN and ERROR, and
     * onCreateViewHolder maps each code to its layout and holder.
     */
    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_BODY = 2;
    private static final int VIEW_TYPE_ERROR = 3;
    private static final int VIEW_TYPE_LOGIN = 4;
    /**
     * True when any message has a readState other than 1. Recomputed on every title bind and in
     * setMessages.
     */
    private boolean hasUnread = false;
    private Activity activity;
    private OnItemClickListener itemClickListener = null;
    private OnItemLongClickListener itemLongClickListener = null;
    /**
     * Fetched from the application's DAO session on the first read-all or clear-all tap, then
     * reused.
     */
    private MessagesDao messagesDao;
    /**
     * Receives the server calls for read-all and clear-all after the local changes are done.
     */
    MessagePresenter fragment;

    /**
     * The list may be null; getItemCount and getItemViewType treat null as empty.
     */
    public MessageAdapter(Activity activity, MessagePresenter fragment, List<MessagesEntity> messages) {
        this.activity = activity;
        this.messages = messages;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This must agree with getItemViewType: while a user is signed in, position 0 is always
        // the title row and its holder is a MessageTitleViewHolder.
        if (position == 0 && SessionManager.getInstance().hasUser()) {
            hasUnread = false;
            // Any message whose readState is not 1 counts as unread. The loop scans the whole list
            // rather than stopping at the first unread message.
            if (messages != null && messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getReadState() != 1) {
                        hasUnread = true;
                    }
                }
            }
            // Exactly one button of each pair is visible. The active read button shows when
            // something is unread and the inactive one otherwise; clean and noClean follow whether
            // the list has messages.
            if (hasUnread) {
                ((MessageTitleViewHolder) holder).readButton.setVisibility(View.VISIBLE);
                ((MessageTitleViewHolder) holder).noReadButton.setVisibility(View.INVISIBLE);
            } else {
                ((MessageTitleViewHolder) holder).noReadButton.setVisibility(View.VISIBLE);
                ((MessageTitleViewHolder) holder).readButton.setVisibility(View.INVISIBLE);
            }
            if (messages != null && messages.size() > 0) {
                ((MessageTitleViewHolder) holder).cleanButton.setVisibility(View.VISIBLE);
                ((MessageTitleViewHolder) holder).noCleanButton.setVisibility(View.INVISIBLE);
            } else {
                ((MessageTitleViewHolder) holder).noCleanButton.setVisibility(View.VISIBLE);
                ((MessageTitleViewHolder) holder).cleanButton.setVisibility(View.INVISIBLE);
            }
            ((MessageTitleViewHolder) holder).readButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messagesDao == null) {
                        messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                    }
                    // Loads every stored message of the current user from the local database,
                    // newest first by createTimeStr, rather than from the in-memory list.
                    List<MessagesEntity> datamsgs = messagesDao.queryBuilder().
                            where(MessagesDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).
                            orderDesc(MessagesDao.Properties.createTimeStr).list();
                    for (int j = 0; j < datamsgs.size(); j++) {
                        // Each stored row is fetched again by id and studentId so the update goes
                        // through one unique entity. Null results are skipped.
                        MessagesEntity localMessage = messagesDao.queryBuilder().where(MessagesDao.Properties.id.eq(datamsgs.get(j).getId())
                                , MessagesDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();
                        if (localMessage != null) {
                            localMessage.setReadState(1);
                            messagesDao.update(localMessage);
                        }
                    }
                    // Mirrors the database change in memory so body rows redraw in read colours
                    // without a reload.
                    for (int j = 0; j < messages.size(); j++) {
                        messages.get(j).setReadState(1);
                    }

                    // Rebinds every row. The button swap below acts directly on the holder
                    // captured when this title row was bound.
                    notifyDataSetChanged();
                    // Subscribers on the EventBus learn that everything was marked read. Code 400
                    // is also used by clear-all, and the text tells the two events apart.
                    EventBus.getInstance().post(new IndexedText(400, "read"));
                    ((MessageTitleViewHolder) holder).noReadButton.setVisibility(View.VISIBLE);
                    ((MessageTitleViewHolder) holder).readButton.setVisibility(View.INVISIBLE);
                    // The user id and grade id are passed as strings built by concatenating with
                    // an empty string.
                    fragment.readAllMessages("" + SessionManager.getInstance().getUser().user_id, "" + SessionManager.getInstance().getUser().grade_id);
                }
            });
            ((MessageTitleViewHolder) holder).cleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messagesDao == null) {
                        messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                    }
                    // Deletes only stored rows that match both the current user and an id in the
                    // in-memory list, so stored messages not loaded into the adapter remain.
                    // Deleted entities are not detached from the DAO session.
                    for (int j = 0; j < messages.size(); j++) {
                        messagesDao.queryBuilder().where(MessagesDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id),
                                MessagesDao.Properties.id.eq(messages.get(j).getId())).buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                    }
                    // Clearing the shared list drops getItemCount to 2, so the refresh shows the
                    // title row plus the error row.
                    messages.clear();
                    notifyDataSetChanged();
                    EventBus.getInstance().post(new IndexedText(400, "delete"));
                    fragment.deleteAllMessages("" + SessionManager.getInstance().getUser().user_id, "" + SessionManager.getInstance().getUser().grade_id);
                    ((MessageTitleViewHolder) holder).noCleanButton.setVisibility(View.VISIBLE);
                    ((MessageTitleViewHolder) holder).cleanButton.setVisibility(View.INVISIBLE);

                }
            });
        } else if (messages != null && messages.size() > 0) {
            // Body rows are shifted by one for the title row, so adapter position 3 shows
            // messages.get(2). Types 1, 3 and 4 choose the icon and title; any other type only
            // gets its content and time set.
            if (messages.get(position - 1).getType() == 1) {
                ((MessageBodyViewHolder) holder).icon.setImageResource(R.drawable.xiaoxi_icon_xitongxiaoxi);
                ((MessageBodyViewHolder) holder).title.setText("系统消息");
                // An unread message (readState not 1) shows its title in message_noread_color,
                // with content and time in tv_color. A read message shows all three in
                // message_read_color.
                if (messages.get(position - 1).getReadState() != 1) {
                    ((MessageBodyViewHolder) holder).title.setTextColor(activity.getResources().getColor(R.color.message_noread_color));
                    ((MessageBodyViewHolder) holder).content.setTextColor(activity.getResources().getColor(R.color.tv_color));
                    ((MessageBodyViewHolder) holder).time.setTextColor(activity.getResources().getColor(R.color.tv_color));
                } else {
                    ((MessageBodyViewHolder) holder).title.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    ((MessageBodyViewHolder) holder).content.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    ((MessageBodyViewHolder) holder).time.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                }
            } else if (messages.get(position - 1).getType() == 3) {
                ((MessageBodyViewHolder) holder).icon.setImageResource(R.drawable.xiaoxi_icon_yuxitixing);
                ((MessageBodyViewHolder) holder).title.setText("预习提醒");
                // Same colour rule as type 1.
                if (messages.get(position - 1).getReadState() != 1) {
                    ((MessageBodyViewHolder) holder).title.setTextColor(activity.getResources().getColor(R.color.message_noread_color));
                    ((MessageBodyViewHolder) holder).content.setTextColor(activity.getResources().getColor(R.color.tv_color));
                    ((MessageBodyViewHolder) holder).time.setTextColor(activity.getResources().getColor(R.color.tv_color));
                } else {
                    ((MessageBodyViewHolder) holder).title.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    ((MessageBodyViewHolder) holder).content.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    ((MessageBodyViewHolder) holder).time.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                }
            } else if (messages.get(position - 1).getType() == 4) {
                ((MessageBodyViewHolder) holder).title.setText("作业提醒");
                ((MessageBodyViewHolder) holder).icon.setImageResource(R.drawable.xiaoxi_icon_zuoyetixing);
                // Same colour rule as type 1.
                if (messages.get(position - 1).getReadState() != 1) {
                    ((MessageBodyViewHolder) holder).title.setTextColor(activity.getResources().getColor(R.color.message_noread_color));
                    ((MessageBodyViewHolder) holder).content.setTextColor(activity.getResources().getColor(R.color.tv_color));
                    ((MessageBodyViewHolder) holder).time.setTextColor(activity.getResources().getColor(R.color.tv_color));
                } else {
                    ((MessageBodyViewHolder) holder).title.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    ((MessageBodyViewHolder) holder).content.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                    ((MessageBodyViewHolder) holder).time.setTextColor(activity.getResources().getColor(R.color.message_read_color));
                }
            }
            ((MessageBodyViewHolder) holder).content.setText(messages.get(position - 1).getContent());
            ((MessageBodyViewHolder) holder).time.setText(messages.get(position - 1).getTime());
        } else if(!SessionManager.getInstance().hasUser()){
            ((MessageLoginViewHolder) holder).loginText.setOnClickListener(new View.OnClickListener() {
                // Opens LoginActivity from the adapter's activity. This row exists only while no
                // user is signed in and the list is empty.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates against the parent without attaching it, so row layout parameters
        // resolve against the RecyclerView while the RecyclerView adds the view itself.
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                View headView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_head, parent, false)     ;
                return new MessageHeadViewHolder(headView);
            case VIEW_TYPE_TITLE:
                View titleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_title, parent, false)     ;
                return new MessageTitleViewHolder(titleView);
            case VIEW_TYPE_BODY:
                View bodyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_boby, parent, false)     ;
                return new MessageBodyViewHolder(bodyView, itemClickListener, itemLongClickListener);
            case VIEW_TYPE_ERROR:
                View errorView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_error, parent, false)     ;
                return new MessageErrorViewHolder(errorView);
            case VIEW_TYPE_LOGIN:
                View loginView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_nologin, parent, false)     ;
                return new MessageLoginViewHolder(loginView);
            default:
                return null;
        }
    }

    /**
     * Takes a list index, not an adapter position. A full refresh redraws both the row and the
     * title's read button state.
     */
    public void markAsRead(int position) {
        messages.get(position).setReadState(1);
        notifyDataSetChanged();
    }

    /**
     * Takes a list index. The row sits one lower in the adapter because of the title row, which is
     * why position + 1 is used.
     */
    public void removeMessage(int position) {
        messages.remove(position);
        // When the last message goes, the row count and row types change (body rows become title
        // plus error, or login), so a full refresh replaces the single-row removal.
        if (messages.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + 1);
        }
    }

    /**
     * A null list is accepted and treated as empty.
     */
    public void setMessages(List<MessagesEntity> messages) {
        this.messages = messages;
        hasUnread = false;
        // Sets hasUnread from the new list before the refresh, though the title bind recomputes it
        // anyway.
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < this.messages.size(); i++) {
                if (this.messages.get(i).getReadState() != 1) {
                    hasUnread = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Can be set at any time, because body rows read this field on each tap.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: signed in with 3 messages gives 4 rows; signed in with none gives 2 (title and
        // error); signed out with none gives 1 (login).
        if (messages != null && messages.size() > 0) {
            return messages.size() + 1;
        } else {
            if (SessionManager.getInstance().hasUser()) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The tests run in the order title, body, login, error, matching the branches of
        // onBindViewHolder.
        if (position == 0 && SessionManager.getInstance().hasUser()) {
            return VIEW_TYPE_TITLE;
        }
        if (messages != null && messages.size() > 0) {
            return VIEW_TYPE_BODY;
        }
        if (!SessionManager.getInstance().hasUser()) {
            return VIEW_TYPE_LOGIN;
        }


        // Only a signed-in user with no messages reaches this, at position 1.
        return VIEW_TYPE_ERROR;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    class MessageHeadViewHolder extends RecyclerView.ViewHolder {

        MessageHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the two button pairs of the title row; onBindViewHolder keeps one button of each pair
     * visible.
     */
    class MessageTitleViewHolder extends RecyclerView.ViewHolder {
        TextView readButton;
        TextView cleanButton;
        TextView noCleanButton;
        TextView noReadButton;

        MessageTitleViewHolder(View itemView) {
            super(itemView);
            readButton = (TextView) itemView.findViewById(R.id.read);
            cleanButton = (TextView) itemView.findViewById(R.id.clean);
            noCleanButton = (TextView) itemView.findViewById(R.id.noclean);
            noReadButton = (TextView) itemView.findViewById(R.id.noread);
        }
    }

    /**
     * Holder for a message row. The whole row view takes both taps and long taps.
     */
    class MessageBodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView icon;
        TextView title;
        TextView time;
        TextView content;

        MessageBodyViewHolder(View itemView, final OnItemClickListener itemClickListener, final OnItemLongClickListener itemLongClickListener) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.xiaoxi_icon);
            title = (TextView) itemView.findViewById(R.id.xiaoxi_title);
            time = (TextView) itemView.findViewById(R.id.xiaoxi_time);
            content = (TextView) itemView.findViewById(R.id.xiaoxi_content);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's itemClickListener at tap time and reports getPosition. That is
            // an adapter position including the title row, so the list index is one less.
            itemClickListener.onItemClick(view, getPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press even when no listener is set, so no click
            // follows it.
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(view, getPosition());
            }
            return true;
        }
    }

    /**
     * Holder for the row shown to a signed-in user with no messages; nothing is bound into it.
     */
    class MessageErrorViewHolder extends RecyclerView.ViewHolder {

        MessageErrorViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for the signed-out prompt; onBindViewHolder attaches the login click to loginText.
     */
    class MessageLoginViewHolder extends RecyclerView.ViewHolder {
        TextView loginText;

        MessageLoginViewHolder(View itemView) {
            super(itemView);
            loginText = (TextView) itemView.findViewById(R.id.tvlogin);

        }
    }

}

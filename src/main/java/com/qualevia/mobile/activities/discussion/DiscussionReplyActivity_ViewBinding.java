/*
 * Binds a DiscussionReplyActivity's view fields to views found by id, and sends clicks on three of
 * them to the activity's onClick. The constructor looks up each view, casts it to the field's type
 * and stores it on the activity. For the clickable views it also keeps the view here, so that
 * unbind can detach the listener. unbind reverses all of this and may run only once per binding.
 */
package com.qualevia.mobile.activities.discussion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class DiscussionReplyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private DiscussionReplyActivity target;

    /**
     * Held so that unbind can remove the click listener set on this view.
     */
    private View xiangceView;

    private View newToolbarBackView;

    private View commentEditView;

    @UiThread
    public DiscussionReplyActivity_ViewBinding(DiscussionReplyActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscussionReplyActivity_ViewBinding(final DiscussionReplyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // is what appears in that error.
        view = Utils.findRequiredView(source, R.id.xiangce, "field 'xiangce' and method 'onClick'");
        target.xiangce = Utils.castView(view, R.id.xiangce, "field 'xiangce'", ImageView.class);
        xiangceView = view;
        // All three clickable views share one handler, so target.onClick must tell them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
        target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
        newToolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.comment_edit, "field 'commentEdit' and method 'onClick'");
        target.commentEdit = Utils.castView(view, R.id.comment_edit, "field 'commentEdit'", TextView.class);
        commentEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscussionReplyActivity target = this.target;
        // A second unbind stops here with an exception rather than touching views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xiangce = null;
        target.newToolbarBack = null;
        target.newToolbarTitle = null;
        target.rvList = null;
        target.swipeLayout = null;
        target.commentEdit = null;

        // Removing the listeners drops the anonymous listeners that capture the activity, so these
        // views no longer keep it reachable.
        xiangceView.setOnClickListener(null);
        xiangceView = null;
        newToolbarBackView.setOnClickListener(null);
        newToolbarBackView = null;
        commentEditView.setOnClickListener(null);
        commentEditView = null;
    }
}

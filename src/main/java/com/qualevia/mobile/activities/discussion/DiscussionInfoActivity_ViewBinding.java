/*
 * Looks up views of a DiscussionInfoActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks on three of them to the activity's onClick. The constructor does all
 * binding at once, on the UI thread. unbind later clears the same fields and listeners, and may be
 * called only once per binding.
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

public class DiscussionInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DiscussionInfoActivity target;

    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View viewXiangce;

    private View viewNewToolbarBack;

    private View viewCommentEdit;

    @UiThread
    public DiscussionInfoActivity_ViewBinding(DiscussionInfoActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscussionInfoActivity_ViewBinding(final DiscussionInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.xiangce, "field 'xiangce' and method 'onClick'");
        target.xiangce = Utils.castView(view, R.id.xiangce, "field 'xiangce'", ImageView.class);
        viewXiangce = view;
        // The debouncing listener keeps a quick double tap from calling onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
        target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
        viewNewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views need only fields, so each is found and cast in one step with no
        // listener.
        target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.comment_edit, "field 'commentEdit' and method 'onClick'");
        target.commentEdit = Utils.castView(view, R.id.comment_edit, "field 'commentEdit'", TextView.class);
        viewCommentEdit = view;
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
        DiscussionInfoActivity target = this.target;
        // A second unbind call fails here rather than touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xiangce = null;
        target.newToolbarBack = null;
        target.newToolbarTitle = null;
        target.rvList = null;
        target.swipeLayout = null;
        target.commentEdit = null;

        // Removing listeners stops the views from holding the anonymous listeners, which reference
        // the activity.
        viewXiangce.setOnClickListener(null);
        viewXiangce = null;
        viewNewToolbarBack.setOnClickListener(null);
        viewNewToolbarBack = null;
        viewCommentEdit.setOnClickListener(null);
        viewCommentEdit = null;
    }
}

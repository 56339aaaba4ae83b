/*
 * Connects the reply screen's layout views to the fields of a DiscussReplyActivity, and releases
 * them again in unbind. The constructor looks up each required id under a root view, so a missing
 * id fails right away with the field description. It attaches debounced click listeners to the
 * back button and the comment row, and both forward to target.onViewClicked. unbind clears the
 * fields and listeners and works only once.
 */
package com.qualevia.mobile.activities.taskdiscuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class DiscussReplyActivity_ViewBinding implements Unbinder {
  private DiscussReplyActivity target;

  /**
   * Holds the back button so unbind can detach its listener after the target's field has been
   * nulled.
   */
  private View newToolbarBackView;

  private View commentLlView;

  @UiThread
  public DiscussReplyActivity_ViewBinding(DiscussReplyActivity target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussReplyActivity_ViewBinding(final DiscussReplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // The listener is debounced, so rapid repeat taps are collapsed. Both clickable views share
    // onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.rcDiscuss = Utils.findRequiredViewAsType(source, R.id.rc_discuss, "field 'rcDiscuss'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_ll, "field 'commentll' and method 'onViewClicked'");
    target.commentll = Utils.castView(view, R.id.comment_ll, "field 'commentll'", LinearLayout.class);
    commentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.riDiscussBobyHead = Utils.findRequiredViewAsType(source, R.id.ri_discuss_boby_head, "field 'riDiscussBobyHead'", RoundedImageView.class);
    target.tvDiscussBobyTitle = Utils.findRequiredViewAsType(source, R.id.tv_discuss_boby_title, "field 'tvDiscussBobyTitle'", TextView.class);
    target.tvDiscussBobyBoby = Utils.findRequiredViewAsType(source, R.id.tv_discuss_boby_boby, "field 'tvDiscussBobyBoby'", TextView.class);
    target.tvDiscussBobyTime = Utils.findRequiredViewAsType(source, R.id.tv_discuss_boby_time, "field 'tvDiscussBobyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussReplyActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.rcDiscuss = null;
    target.swipeRefreshLayout = null;
    target.commentll = null;
    target.riDiscussBobyHead = null;
    target.tvDiscussBobyTitle = null;
    target.tvDiscussBobyBoby = null;
    target.tvDiscussBobyTime = null;

    // Listeners are removed through the views saved here, because the target's own fields were
    // already cleared above.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    commentLlView.setOnClickListener(null);
    commentLlView = null;
  }
}

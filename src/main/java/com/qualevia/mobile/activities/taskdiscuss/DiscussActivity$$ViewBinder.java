/*
 * Binds the views of a discussion screen to fields of a target activity and wires up its click
 * handling. bind finds each view by id through the finder, casts it to its field's type and stores
 * it. The back button and the comment row both send clicks to the target's onViewClicked. unbind
 * nulls the same five fields.
 */
package com.qualevia.mobile.activities.taskdiscuss;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class DiscussActivity$$ViewBinder<T extends com.qualevia.mobile.activities.taskdiscuss.DiscussActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, so the single handler can tell the back button and the
        // comment row apart.
        target.onViewClicked(clickedView);
      }
    });
    target.newToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'"), R.id.new_toolbar_title, "field 'newToolbarTitle'");
    target.rcDiscuss = finder.castView(finder.findRequiredView(source, R.id.rc_discuss, "field 'rcDiscuss'"), R.id.rc_discuss, "field 'rcDiscuss'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // The local view is reused here for the second clickable element.
    view = finder.findRequiredView(source, R.id.comment_ll, "field 'commentll' and method 'onViewClicked'");
    target.commentll = finder.castView(view, R.id.comment_ll, "field 'commentll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.rcDiscuss = null;
    target.swipeRefreshLayout = null;
    target.commentll = null;
  }
}

/*
 * Wires a DiscussReplyActivity's view fields to the views in its layout and later clears them.
 * bind looks up each required view by resource id in the source, casts it to the field's type and
 * stores it on the target. The back button and the comment row also get a click listener that
 * forwards to the target's onViewClicked. unbind nulls every field that bind set, so the fields
 * are usable only between the two calls.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class DiscussReplyActivity$$ViewBinder<T extends com.qualevia.mobile.activities.taskdiscuss.DiscussReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for the two views that need both a field and a click listener.
    View view;
    // findRequiredView raises an error that names this description if the id is missing, instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
    // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method with the clicked view, so onViewClicked must tell
        // them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.newToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'"), R.id.new_toolbar_title, "field 'newToolbarTitle'");
    target.rcDiscuss = finder.castView(finder.findRequiredView(source, R.id.rc_discuss, "field 'rcDiscuss'"), R.id.rc_discuss, "field 'rcDiscuss'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_ll, "field 'commentll' and method 'onViewClicked'");
    target.commentll = finder.castView(view, R.id.comment_ll, "field 'commentll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.riDiscussBobyHead = finder.castView(finder.findRequiredView(source, R.id.ri_discuss_boby_head, "field 'riDiscussBobyHead'"), R.id.ri_discuss_boby_head, "field 'riDiscussBobyHead'");
    target.tvDiscussBobyTitle = finder.castView(finder.findRequiredView(source, R.id.tv_discuss_boby_title, "field 'tvDiscussBobyTitle'"), R.id.tv_discuss_boby_title, "field 'tvDiscussBobyTitle'");
    target.tvDiscussBobyBoby = finder.castView(finder.findRequiredView(source, R.id.tv_discuss_boby_boby, "field 'tvDiscussBobyBoby'"), R.id.tv_discuss_boby_boby, "field 'tvDiscussBobyBoby'");
    target.tvDiscussBobyTime = finder.castView(finder.findRequiredView(source, R.id.tv_discuss_boby_time, "field 'tvDiscussBobyTime'"), R.id.tv_discuss_boby_time, "field 'tvDiscussBobyTime'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every bound field is null until bind runs again.
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.rcDiscuss = null;
    target.swipeRefreshLayout = null;
    target.commentll = null;
    target.riDiscussBobyHead = null;
    target.tvDiscussBobyTitle = null;
    target.tvDiscussBobyBoby = null;
    target.tvDiscussBobyTime = null;
  }
}

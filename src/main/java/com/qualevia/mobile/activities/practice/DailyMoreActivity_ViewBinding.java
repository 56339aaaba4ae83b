/*
 * Connects DailyMoreActivity's view fields to the views with matching ids under a root view.
 * Clicks on the back arrow and on qiehuan are routed to its onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root. unbind clears every bound field
 * and detaches both click listeners, and it may be called only once.
 */
package com.qualevia.mobile.activities.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class DailyMoreActivity_ViewBinding implements Unbinder {
  private DailyMoreActivity target;

  /**
   * backView and qiehuanView are kept only so unbind can remove their click listeners.
   */
  private View backView;

  private View qiehuanView;

  @UiThread
  public DailyMoreActivity_ViewBinding(DailyMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyMoreActivity_ViewBinding(final DailyMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has a different type.
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.moreName = Utils.findRequiredViewAsType(source, R.id.more_name, "field 'moreName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiehuan, "field 'selectQiehuan' and method 'onViewClicked'");
    target.selectQiehuan = Utils.castView(view, R.id.qiehuan, "field 'selectQiehuan'", TextView.class);
    qiehuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recy, "field 'rvList'", RecyclerView.class);
    target.reVipAgreement = Utils.findRequiredViewAsType(source, R.id.re_vipAgreement, "field 'reVipAgreement'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyMoreActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kong = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.moreName = null;
    target.selectQiehuan = null;
    target.rvList = null;
    target.reVipAgreement = null;
    target.swipeLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    qiehuanView.setOnClickListener(null);
    qiehuanView = null;
  }
}

/*
 * Binds ten views of WeekPlan by id and wires the toolbar back icon to the activity's no-argument
 * onViewClicked. Lookups use the decor view unless a root is given, and each fails if its id is
 * missing or its view has the wrong type. unbind nulls the activity's fields and detaches the
 * listener; after the first call, the cleared target makes a second call throw.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class WeekPlan_ViewBinding implements Unbinder {
  private WeekPlan target;

  /**
   * The only clickable view here; kept so unbind can detach its listener.
   */
  private View backView;

  @UiThread
  public WeekPlan_ViewBinding(WeekPlan target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekPlan_ViewBinding(final WeekPlan target, View source) {
    this.target = target;

    View view;
    // Found untyped first because the same view instance is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    backView = view;
    // Repeated taps within one main-thread pass are ignored, so finish is not requested twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.redImg = Utils.findRequiredViewAsType(source, R.id.red_img, "field 'redImg'", ImageView.class);
    target.weekPlan = Utils.findRequiredViewAsType(source, R.id.week_plan, "field 'weekPlan'", TextView.class);
    target.weekPlanFen = Utils.findRequiredViewAsType(source, R.id.week_plan_fen, "field 'weekPlanFen'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // PullToRefreshLayout comes from the pull-to-refresh library and is checked against the view's
    // actual class like the platform widgets.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekPlan target = this.target;
    // Guards against a second unbind, since the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.className = null;
    target.classTime = null;
    target.rlImg = null;
    target.redImg = null;
    target.weekPlan = null;
    target.weekPlanFen = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Detaching the listener stops the back icon from calling into the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}

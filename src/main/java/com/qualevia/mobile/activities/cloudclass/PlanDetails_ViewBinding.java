/*
 * Attaches PlanDetails' annotated fields to views found in its layout and sends back-icon clicks
 * to onViewClicked. The one-argument constructor searches from the window's decor view, so
 * setContentView has to run first. The two-argument constructor does the lookups, and unbind
 * undoes them once.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class PlanDetails_ViewBinding implements Unbinder {
  private PlanDetails target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public PlanDetails_ViewBinding(PlanDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetails t = target;
    // A second unbind throws, because target has already been cleared.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    t.newToolbarBack = null;
    t.newToolbarTitle = null;
    t.recyclerView = null;
    t.swipeRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }

  @UiThread
  public PlanDetails_ViewBinding(final PlanDetails target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the text names the field and method for that
    // message.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeated taps, so a burst of clicks reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullToRefreshLayout.class);
  }
}

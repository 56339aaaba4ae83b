/*
 * Connects DatePlanActivity's annotated fields to views in its layout and routes the toolbar back
 * button to onViewClicked. The constructor looks up every required view and assigns it to the
 * target. unbind nulls those fields and detaches the click listener, and may be called only once.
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

public class DatePlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a second unbind is detected.
   */
  private DatePlanActivity target;

  /**
   * Kept so unbind can remove the click listener from the exact view it was set on.
   */
  private View newToolbarBackView;

  @UiThread
  public DatePlanActivity_ViewBinding(DatePlanActivity target) {
    // Uses the window's decor view as the root for all id lookups, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePlanActivity_ViewBinding(final DatePlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // The debounced listener collapses rapid repeated taps on the back button into one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePlanActivity target = this.target;
    // A second call fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops its reference to the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

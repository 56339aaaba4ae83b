/*
 * Binds HistoryProject's toolbar, title, list and pull-to-refresh views, and sends back-arrow taps
 * to onViewClicked. Construction resolves each required id under the source view. unbind reverses
 * this once, nulling the fields and detaching the listener.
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

public class HistoryProject_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private HistoryProject target;

  private View newToolbarBackView;

  /**
   * The single-argument form searches the activity's decor view, so the layout must already be
   * inflated.
   */
  @UiThread
  public HistoryProject_ViewBinding(HistoryProject target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryProject_ViewBinding(final HistoryProject target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the id is missing. The string names the field and method.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // Debouncing keeps a burst of taps from calling onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType also checks that the view is of the stated class.
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryProject target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Detaches the listener so the view no longer references the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

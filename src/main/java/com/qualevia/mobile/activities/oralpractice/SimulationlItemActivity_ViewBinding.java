/*
 * Connects SimulationlItemActivity's fields to views in its layout by id. Debounced clicks on
 * newToolbarBack go to the activity's no-argument onClick, which closes the screen. The
 * constructor fails if any required view is missing or of the wrong type. unbind clears the fields
 * and detaches the back button's listener, and throws if it is called a second time.
 */
package com.qualevia.mobile.activities.oralpractice;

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

public class SimulationlItemActivity_ViewBinding implements Unbinder {
  private SimulationlItemActivity target;

  /**
   * Held only so that unbind can detach the back button's listener.
   */
  private View newToolbarBackView;

  @UiThread
  public SimulationlItemActivity_ViewBinding(SimulationlItemActivity target) {
    // Uses the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimulationlItemActivity_ViewBinding(final SimulationlItemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on, because the activity's onClick takes no argument.
        target.onClick();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    // kong is the view the activity shows when the first page comes back empty.
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimulationlItemActivity target = this.target;
    // target is already null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.rvList = null;
    target.swipeLayout = null;
    target.ivEmpty = null;
    target.kong = null;

    // Clearing the listener drops the anonymous listener's reference to the activity that the back
    // button would otherwise keep.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

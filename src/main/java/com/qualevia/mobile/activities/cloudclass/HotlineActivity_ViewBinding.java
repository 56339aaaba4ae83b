/*
 * Binds HotlineActivity's toolbar back arrow, title and code image, and routes back-arrow taps to
 * onViewClicked(View). Only the back arrow gets a listener here, because the image's long press is
 * wired in the activity itself. unbind clears all three fields and the listener, once.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class HotlineActivity_ViewBinding implements Unbinder {
  private HotlineActivity target;

  /**
   * The only clickable view bound here, kept so unbind can remove its listener.
   */
  private View newToolbarBackView;

  @UiThread
  public HotlineActivity_ViewBinding(HotlineActivity target) {
    // Looks views up under the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotlineActivity_ViewBinding(final HotlineActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent. The string names the field and method.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the view so the activity's switch on view id can pick finish().
        target.onViewClicked(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    // Bound without a click listener.
    target.hotlinesCode = Utils.findRequiredViewAsType(source, R.id.hotlinesCode, "field 'hotlinesCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotlineActivity target = this.target;
    // Prevents a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.hotlinesCode = null;

    // Dropping the listener releases the captured activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

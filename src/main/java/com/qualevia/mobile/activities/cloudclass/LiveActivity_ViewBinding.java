/*
 * Binds LiveActivity's back button, title and image fields to views looked up by id in a source
 * view. Clicks on the back button go to onViewClicked through a debouncing listener. The
 * one-argument constructor uses the window's decor view as the source. unbind nulls the bound
 * fields and detaches the listener; a second call throws because the first clears target.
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

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View newToolbarBackView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, with this description text in the
    // message.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.liveImage = Utils.findRequiredViewAsType(source, R.id.live_image, "field 'liveImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.liveImage = null;

    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

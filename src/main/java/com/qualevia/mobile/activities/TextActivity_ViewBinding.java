/*
 * Binds TextActivity's toolbar back button and title to their fields, and routes back-button
 * clicks to the activity's onViewClicked through a debouncing listener. The back view is also kept
 * in a field of this binder, so unbind can detach the listener after the activity's fields are
 * nulled.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  private View newToolbarBackView;

  @UiThread
  public TextActivity_ViewBinding(TextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextActivity_ViewBinding(final TextActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // The raw view is held here because unbind clears target.newToolbarBack before it removes the
    // click listener.
    newToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

/*
 * Looks up RefundActivity's back image and title by id and assigns them to its fields. It attaches
 * a debounced click listener to the back view that calls onViewClicked. unbind clears both fields
 * and detaches that listener.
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

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  private View clickView;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup supplies both the field and the click target, and the lookup throws if
    // the view is missing or has the wrong type.
    target.newToolbarBack = Utils.castView(view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'"), R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // The clicked view is kept so unbind can remove its listener later.
    clickView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so finish is
    // not triggered several times.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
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
    RefundActivity target = this.target;
    // Unbinding works once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;

    // Detaching the listener removes the view's reference to the activity through the anonymous
    // listener.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}

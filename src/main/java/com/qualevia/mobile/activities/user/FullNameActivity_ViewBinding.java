/*
 * Binds FullNameActivity's toolbarMenu and clearContent fields to views in the activity's window
 * and routes clear-icon clicks to clearContentClick. The activity looks up its remaining views
 * itself. unbind nulls both fields and detaches the listener, and it may run only once.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class FullNameActivity_ViewBinding implements Unbinder {
  private FullNameActivity target;

  private View viewClearContent;

  @UiThread
  public FullNameActivity_ViewBinding(FullNameActivity target) {
    // The decor view serves as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullNameActivity_ViewBinding(final FullNameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
    // A missing clear_content view throws here at bind time, with a message naming both the field
    // and its click method.
    view = Utils.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
    target.clearContent = Utils.castView(view, R.id.clear_content, "field 'clearContent'", ImageView.class);
    viewClearContent = view;
    // Debouncing drops clicks that come in quick succession on the clear icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearContentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullNameActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMenu = null;
    target.clearContent = null;

    // Detaching the listener releases its reference to the activity.
    viewClearContent.setOnClickListener(null);
    viewClearContent = null;
  }
}

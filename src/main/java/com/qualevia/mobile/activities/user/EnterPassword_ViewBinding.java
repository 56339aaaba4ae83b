/*
 * Wires EnterPassword's view fields to views found in the activity's window, and routes clicks on
 * the back icon and the next button to its single onViewClicked handler. The constructor fills the
 * fields and attaches debounced listeners. unbind nulls the fields and detaches the listeners, and
 * it may run only once per binder.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class EnterPassword_ViewBinding implements Unbinder {
  private EnterPassword target;

  private View viewTvNext;

  private View viewNewToolbarBack;

  @UiThread
  public EnterPassword_ViewBinding(EnterPassword target) {
    // The decor view is used as the search root, so ids are resolved across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPassword_ViewBinding(final EnterPassword target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, which
    // makes a missing view fail at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    viewNewToolbarBack = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // next does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.enterEdit = Utils.findRequiredViewAsType(source, R.id.enter_edit, "field 'enterEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    // The next button shares onViewClicked with the back icon, and the handler tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPassword target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.enterEdit = null;
    target.tvNext = null;
    target.hint = null;

    // The listeners hold the target, so detaching them stops the views from keeping the activity
    // reachable.
    viewNewToolbarBack.setOnClickListener(null);
    viewNewToolbarBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}

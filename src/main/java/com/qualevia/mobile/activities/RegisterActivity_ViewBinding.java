/*
 * Looks up the register screen's views in a source view hierarchy with ButterKnife's Utils and
 * stores them in the activity's package-visible fields. It also wires three of those views to the
 * activity's onViewClicked(View) through debouncing click listeners. The constructor must run
 * after the activity's content view is set, because a missing id or a wrong view type throws
 * there. unbind reverses the work: it clears every field it filled and detaches the three
 * listeners, and it can be called only once.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private RegisterActivity target;

  /**
   * These clickable views are kept apart from the activity's fields so that unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View viewToolbarBack;

  private View viewAreaCode;

  private View viewTvLogin;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // double tap calls onViewClicked once. The clicked view is passed through, which lets one
    // handler serve all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onViewClicked'");
    target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", RelativeLayout.class);
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerLin1 = Utils.findRequiredViewAsType(source, R.id.register_lin1, "field 'registerLin1'", LinearLayout.class);
    target.registerLin2 = Utils.findRequiredViewAsType(source, R.id.register_lin2, "field 'registerLin2'", LinearLayout.class);
    target.registerLin3 = Utils.findRequiredViewAsType(source, R.id.register_lin3, "field 'registerLin3'", LinearLayout.class);
    target.registerLin4 = Utils.findRequiredViewAsType(source, R.id.register_lin4, "field 'registerLin4'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching fields that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvLogin = null;
    target.tvArea = null;
    target.tvNumber = null;
    target.areaCode = null;
    target.registerLin1 = null;
    target.registerLin2 = null;
    target.registerLin3 = null;
    target.registerLin4 = null;
    target.checkbox = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
  }
}

/*
 * Fills BindAccountActivity's ButterKnife fields from a root view and attaches a click listener on
 * the area-code row that forwards to onViewClicked. unbind reverses this once: it nulls the
 * fields, removes the listener and throws if called a second time.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View areaCodeView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The area_code view is both stored in the field and kept here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onViewClicked'");
    target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", RelativeLayout.class);
    areaCodeView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLogin'", TextView.class);
    target.createRe1 = Utils.findRequiredViewAsType(source, R.id.create_re1, "field 'createRe1'", RelativeLayout.class);
    target.createRe2 = Utils.findRequiredViewAsType(source, R.id.create_re2, "field 'createRe2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea = null;
    target.tvNumber = null;
    target.areaCode = null;
    target.phoneLogin = null;
    target.createRe1 = null;
    target.createRe2 = null;

    // Removing the listener drops the view's reference to the listener that calls back into
    // target.
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
  }
}

/*
 * Binds the single vipPeriod text of PayCompleteActivity and clears it on unbind; the lookup
 * throws if the id is missing or is not a TextView.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class PayCompleteActivity_ViewBinding implements Unbinder {
  private PayCompleteActivity target;

  @UiThread
  public PayCompleteActivity_ViewBinding(PayCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCompleteActivity_ViewBinding(PayCompleteActivity target, View source) {
    this.target = target;

    target.vipPeriod = Utils.findRequiredViewAsType(source, R.id.vip_period, "field 'vipPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCompleteActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipPeriod = null;
  }
}

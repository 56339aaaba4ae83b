/*
 * Binds PayActivity's payment views. Check changes of the three payment option boxes go to
 * payParentsChecked, wxChecked and zfbChecked, each with the box and its new state. The boxes are
 * also kept here as plain views, so unbind can remove their listeners after clearing the
 * activity's fields. Each lookup throws if an id is missing or of another type.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View viewCbPayParents;

  private View viewCbPayWx;

  private View viewCbPayZfb;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.payText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'payText'", TextView.class);
    target.payNum = Utils.findRequiredViewAsType(source, R.id.pay_num, "field 'payNum'", TextView.class);
    // A checked-change listener fires on every change of state, including one made in code with
    // setChecked, so the handlers also see changes made in code.
    view = Utils.findRequiredView(source, R.id.cb_pay_parents, "field 'cbPayParents' and method 'payParentsChecked'");
    target.cbPayParents = Utils.castView(view, R.id.cb_pay_parents, "field 'cbPayParents'", CheckBox.class);
    viewCbPayParents = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.payParentsChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pay_wx, "field 'cbPayWx' and method 'wxChecked'");
    target.cbPayWx = Utils.castView(view, R.id.cb_pay_wx, "field 'cbPayWx'", CheckBox.class);
    viewCbPayWx = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.wxChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pay_zfb, "field 'cbPayZfb' and method 'zfbChecked'");
    target.cbPayZfb = Utils.castView(view, R.id.cb_pay_zfb, "field 'cbPayZfb'", CheckBox.class);
    viewCbPayZfb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.zfbChecked(p0, p1);
      }
    });
    target.btnPayVip = Utils.findRequiredViewAsType(source, R.id.btn_pay_vip, "field 'btnPayVip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A repeat call throws here, because the first unbind left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payText = null;
    target.payNum = null;
    target.cbPayParents = null;
    target.cbPayWx = null;
    target.cbPayZfb = null;
    target.btnPayVip = null;

    ((CompoundButton) viewCbPayParents).setOnCheckedChangeListener(null);
    viewCbPayParents = null;
    ((CompoundButton) viewCbPayWx).setOnCheckedChangeListener(null);
    viewCbPayWx = null;
    ((CompoundButton) viewCbPayZfb).setOnCheckedChangeListener(null);
    viewCbPayZfb = null;
  }
}

package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.qualevia.online.R;

/**
 * Binds PayActivity's views and wires its three check boxes to their checked-change handlers.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id. The text names the field in that error.
    view = finder.findRequiredView(source, R.id.pay_text, "field 'payText'");
    target.payText = finder.castView(view, R.id.pay_text, "field 'payText'");
    view = finder.findRequiredView(source, R.id.pay_num, "field 'payNum'");
    target.payNum = finder.castView(view, R.id.pay_num, "field 'payNum'");
    view = finder.findRequiredView(source, R.id.cb_pay_parents, "field 'cbPayParents' and method 'payParentsChecked'");
    target.cbPayParents = finder.castView(view, R.id.cb_pay_parents, "field 'cbPayParents'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // This fires for setChecked calls made in code as well as for taps, so PayActivity's own
          // setChecked calls run these handlers.
          target.payParentsChecked(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_pay_wx, "field 'cbPayWx' and method 'wxChecked'");
    target.cbPayWx = finder.castView(view, R.id.cb_pay_wx, "field 'cbPayWx'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.wxChecked(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_pay_zfb, "field 'cbPayZfb' and method 'zfbChecked'");
    target.cbPayZfb = finder.castView(view, R.id.cb_pay_zfb, "field 'cbPayZfb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.zfbChecked(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay_vip, "field 'btnPayVip'");
    target.btnPayVip = finder.castView(view, R.id.btn_pay_vip, "field 'btnPayVip'");
  }

  /**
   * Only clears the view fields. The check-box listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.payText = null;
    target.payNum = null;
    target.cbPayParents = null;
    target.cbPayWx = null;
    target.cbPayZfb = null;
    target.btnPayVip = null;
  }
}

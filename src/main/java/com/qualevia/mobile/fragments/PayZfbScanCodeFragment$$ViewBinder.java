/*
 * Finds the price, scan code image and finish views by id and assigns them to the fragment's
 * matching fields. It uses the same ids and field names as the other payment binder, so one layout
 * shape serves both. unbind resets every bound field to null.
 */
package com.qualevia.mobile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class PayZfbScanCodeFragment$$ViewBinder<T extends PayZfbScanCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type.
    view = finder.findRequiredView(source, R.id.pay_price, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price, "field 'payPrice'");
    view = finder.findRequiredView(source, R.id.pay_scan_code_img, "field 'payScanCodeImg'");
    target.payScanCodeImg = finder.castView(view, R.id.pay_scan_code_img, "field 'payScanCodeImg'");
    view = finder.findRequiredView(source, R.id.pay_over, "field 'payOver'");
    target.payOver = finder.castView(view, R.id.pay_over, "field 'payOver'");
  }

  /**
   * Fields set in bind are cleared here, so the fragment keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.payPrice = null;
    target.payScanCodeImg = null;
    target.payOver = null;
  }
}

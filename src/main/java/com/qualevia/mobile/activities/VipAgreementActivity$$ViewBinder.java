/*
 * Looks up the vip_agreement view in a VipAgreementActivity's layout and stores it in vipAgreement
 * during bind, then clears that field in unbind.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class VipAgreementActivity$$ViewBinder<T extends com.qualevia.mobile.activities.VipAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws, naming the field, when the id is missing.
    view = finder.findRequiredView(source, R.id.vip_agreement, "field 'vipAgreement'");
    target.vipAgreement = finder.castView(view, R.id.vip_agreement, "field 'vipAgreement'");
  }

  @Override public void unbind(T target) {
    target.vipAgreement = null;
  }
}

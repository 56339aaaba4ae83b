package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class PayCompleteActivity$$ViewBinder<T extends PayCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks vip_period. unbind clears the field again.
    view = finder.findRequiredView(source, R.id.vip_period, "field 'vipPeriod'");
    target.vipPeriod = finder.castView(view, R.id.vip_period, "field 'vipPeriod'");
  }

  @Override public void unbind(T target) {
    target.vipPeriod = null;
  }
}

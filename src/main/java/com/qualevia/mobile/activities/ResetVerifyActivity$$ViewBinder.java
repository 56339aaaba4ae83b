/*
 * Looks up four views of a verification screen by resource id and assigns each to the matching
 * field of the target; those fields are usable only between bind and unbind.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class ResetVerifyActivity$$ViewBinder<T extends ResetVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    // castView converts the found view to the field's declared type, so a view of another type
    // fails here, not at first use.
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
  }

  @Override public void unbind(T target) {
    // After unbind the target holds no view references until bind runs again.
    target.phoneNum = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvRegister = null;
  }
}

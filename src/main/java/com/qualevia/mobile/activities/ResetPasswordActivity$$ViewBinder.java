/*
 * Finds three views of a password reset screen in the given source by resource id and stores them
 * in the target's fields, which unbind sets back to null.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the layout has no view with this
    // id, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_rep_new_password, "field 'etRepNewPassword'");
    target.etRepNewPassword = finder.castView(view, R.id.et_rep_new_password, "field 'etRepNewPassword'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
  }

  @Override public void unbind(T target) {
    target.etNewPassword = null;
    target.etRepNewPassword = null;
    target.tvReset = null;
  }
}

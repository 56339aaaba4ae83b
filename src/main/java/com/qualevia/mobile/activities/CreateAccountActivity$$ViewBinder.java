/*
 * Fills five view fields of the account-creation activity from their resource ids and wires two of
 * those views to click handlers: the code button calls getCode and the school field calls
 * selectSchool. Each view is fetched with findRequiredView and narrowed with castView before the
 * next is looked up, reusing one local. unbind nulls every field that bind filled.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class CreateAccountActivity$$ViewBinder<T extends CreateAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
    target.tvCode = (Button) finder.castView(view, R.id.tv_code, "field 'tvCode'");
    // Debouncing ignores further taps until the main thread has handled the current one, so a
    // quick double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create, "field 'tvCreate'");
    target.tvCreate = (TextView) finder.castView(view, R.id.tv_create, "field 'tvCreate'");
    view = finder.findRequiredView(source, R.id.et_mobile_num, "field 'tvMobileNum'");
    target.tvMobileNum = (EditText) finder.castView(view, R.id.et_mobile_num, "field 'tvMobileNum'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etCcode'");
    target.etCcode = (EditText) finder.castView(view, R.id.et_auth_code, "field 'etCcode'");
    view = finder.findRequiredView(source, R.id.et_school, "field 'etSchool' and method 'selectSchool'");
    target.etSchool = (TextView) finder.castView(view, R.id.et_school, "field 'etSchool'");
    // Same debouncing as for the code button, here routing taps to selectSchool.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSchool();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvCode = null;
    target.tvCreate = null;
    target.tvMobileNum = null;
    target.etCcode = null;
    target.etSchool = null;
  }
}

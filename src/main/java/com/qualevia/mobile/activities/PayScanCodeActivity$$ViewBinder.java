/*
 * Binds PayScanCodeActivity's viewpagertab and viewPager fields to their layout views by id,
 * failing when either view is missing or mistyped.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class PayScanCodeActivity$$ViewBinder<T extends PayScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = finder.castView(view, R.id.viewpagertab, "field 'viewpagertab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clearing both fields drops the activity's view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewpagertab = null;
    target.viewPager = null;
  }
}

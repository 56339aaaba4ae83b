/*
 * Finds four views of a ChangePhoneActivity through ButterKnife's finder and stores them in the
 * target's fields. Clicks on the back button and on the change-phone view both go to the target's
 * one onViewClicked handler. bind must run once the layout holding these ids is in place, and
 * unbind clears the fields afterwards.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error ButterKnife raises when this id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
    // The debouncing listener suppresses rapid repeated clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'");
    target.newToolbarTitle = finder.castView(view, R.id.new_toolbar_title, "field 'newToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_phones, "field 'tvPhones'");
    target.tvPhones = finder.castView(view, R.id.tv_phones, "field 'tvPhones'");
    view = finder.findRequiredView(source, R.id.tv_chang_phone, "field 'tvChangPhone' and method 'onViewClicked'");
    target.tvChangPhone = finder.castView(view, R.id.tv_chang_phone, "field 'tvChangPhone'");
    // Both listeners call the same handler, so onViewClicked must tell the views apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.tvPhones = null;
    target.tvChangPhone = null;
  }
}

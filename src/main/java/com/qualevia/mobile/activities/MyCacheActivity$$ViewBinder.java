/*
 * Binds views from a layout into eleven fields of a MyCacheActivity using ButterKnife's finder,
 * then clears them again. bind looks up each id in source, casts the found view to the field's
 * type and stores it on the target. unbind nulls the same eleven fields. The fields stay null
 * until bind has run and are null again after unbind.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class MyCacheActivity$$ViewBinder<T extends MyCacheActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops binding with an error naming the field in the
   * description string. Fields bound before that point keep their views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView infers the cast type from the field being assigned; a view of the wrong class fails
    // with the same field description.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu'");
    target.toolbarMenu = finder.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = finder.castView(view, R.id.viewpagertab, "field 'viewpagertab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.view_use_progress, "field 'viewUseProgress'");
    // No cast is made here, so the field's declared type takes the plain View as found.
    target.viewUseProgress = view;
    view = finder.findRequiredView(source, R.id.tv_use_info, "field 'tvUseInfo'");
    target.tvUseInfo = finder.castView(view, R.id.tv_use_info, "field 'tvUseInfo'");
    view = finder.findRequiredView(source, R.id.rl_bottom_progress, "field 'rlBottomProgress'");
    target.rlBottomProgress = finder.castView(view, R.id.rl_bottom_progress, "field 'rlBottomProgress'");
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll'");
    target.btnSelectAll = finder.castView(view, R.id.btn_select_all, "field 'btnSelectAll'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.rl_bottom_edit, "field 'rlBottomEdit'");
    target.rlBottomEdit = finder.castView(view, R.id.rl_bottom_edit, "field 'rlBottomEdit'");
  }

  /**
   * Clears every field bind set, so the activity holds no view references after unbinding; any
   * later access sees null.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbar = null;
    target.viewpagertab = null;
    target.viewPager = null;
    target.viewUseProgress = null;
    target.tvUseInfo = null;
    target.rlBottomProgress = null;
    target.btnSelectAll = null;
    target.btnDelete = null;
    target.rlBottomEdit = null;
  }
}

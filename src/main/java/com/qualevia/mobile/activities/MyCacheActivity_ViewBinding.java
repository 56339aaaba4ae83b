/*
 * Binds MyCacheActivity's annotated view fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root; the two-argument one looks up each id and assigns the matching field. unbind can succeed
 * once: it drops the target reference and nulls every bound field.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.google.android.material.tabs.TabLayout;

public class MyCacheActivity_ViewBinding implements Unbinder {
  private MyCacheActivity target;

  @UiThread
  public MyCacheActivity_ViewBinding(MyCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCacheActivity_ViewBinding(MyCacheActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has the wrong type; the
    // quoted description names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Looked up as a plain View to match the field's declared type, so no type check is done.
    target.viewUseProgress = Utils.findRequiredView(source, R.id.view_use_progress, "field 'viewUseProgress'");
    target.tvUseInfo = Utils.findRequiredViewAsType(source, R.id.tv_use_info, "field 'tvUseInfo'", TextView.class);
    target.rlBottomProgress = Utils.findRequiredViewAsType(source, R.id.rl_bottom_progress, "field 'rlBottomProgress'", RelativeLayout.class);
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.rlBottomEdit = Utils.findRequiredViewAsType(source, R.id.rl_bottom_edit, "field 'rlBottomEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCacheActivity target = this.target;
    // A second call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared; click listeners the activity set on these views stay
    // on the views.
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

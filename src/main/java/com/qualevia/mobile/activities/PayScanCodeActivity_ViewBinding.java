/*
 * Looks up PayScanCodeActivity's tab layout and view pager by id, assigns them to its fields, and
 * clears them again on unbind.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.google.android.material.tabs.TabLayout;

public class PayScanCodeActivity_ViewBinding implements Unbinder {
  private PayScanCodeActivity target;

  @UiThread
  public PayScanCodeActivity_ViewBinding(PayScanCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayScanCodeActivity_ViewBinding(PayScanCodeActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is of another type, and the quoted field
    // description goes into that error.
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayScanCodeActivity target = this.target;
    // Unbinding works once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.viewPager = null;
  }
}

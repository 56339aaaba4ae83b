/*
 * Connects Dailypractice's toolbar, tab layout and view pager fields to the views with matching
 * ids under a root view. Clicks on the back arrow go to onViewClicked through a debouncing
 * listener. The one-argument constructor uses the window's decor view as the root. unbind clears
 * the fields and the listener, and it throws if called a second time.
 */
package com.qualevia.mobile.activities.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.flyco.tablayout.SlidingTabLayout;

public class Dailypractice_ViewBinding implements Unbinder {
  private Dailypractice target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public Dailypractice_ViewBinding(Dailypractice target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Dailypractice_ViewBinding(final Dailypractice target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the back arrow id is missing from source or the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dailypractice target = this.target;
    // target is set to null below, so this check makes a second call fail instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.tablayout = null;
    target.viewpager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

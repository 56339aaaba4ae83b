/*
 * Finds the activity's six view fields in the layout and sends clicks on the back button, the buy
 * button and the agreement text to onViewClicked. unbind undoes this once by clearing the fields
 * and the three listeners.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class CloudPayActivity_ViewBinding implements Unbinder {
  private CloudPayActivity target;

  /**
   * Views with click listeners are kept so unbind can detach those listeners.
   */
  private View newToolbarBackView;
  private View goBuyView;
  private View agreementView;

  @UiThread
  public CloudPayActivity_ViewBinding(CloudPayActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole content the
    // activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudPayActivity_ViewBinding(final CloudPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // Debouncing listeners drop a click that closely follows another click, which narrows double
    // taps on the buy button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goBuy, "field 'goBuy' and method 'onViewClicked'");
    target.goBuy = Utils.castView(view, R.id.goBuy, "field 'goBuy'", Button.class);
    goBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cloudVipImg = Utils.findRequiredViewAsType(source, R.id.cloud_vip_img, "field 'cloudVipImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.recyclerView = null;
    target.goBuy = null;
    target.agreement = null;
    target.cloudVipImg = null;

    // Removing the listeners drops their references to the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    goBuyView.setOnClickListener(null);
    goBuyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}

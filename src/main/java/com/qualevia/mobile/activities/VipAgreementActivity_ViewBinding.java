/*
 * Connects VipAgreementActivity's annotated fields to views found by id in a source view, and
 * routes back-button taps to onViewClicked. The click view is remembered so that unbind can detach
 * its listener and clear every bound field. Unbind can succeed only once per binding.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class VipAgreementActivity_ViewBinding implements Unbinder {
  private VipAgreementActivity target;

  private View backClickView;

  @UiThread
  public VipAgreementActivity_ViewBinding(VipAgreementActivity target) {
    // With no source given, the window decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipAgreementActivity_ViewBinding(final VipAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.vipAgreement = Utils.findRequiredViewAsType(source, R.id.vip_agreement, "field 'vipAgreement'", WebView.class);
    // A missing view makes the lookup throw, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Kept so unbind can remove the click listener it attaches below.
    backClickView = view;
    // The debouncing listener filters out rapid repeat taps, so finish is not triggered several
    // times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.reVipAgreement = Utils.findRequiredViewAsType(source, R.id.re_vipAgreement, "field 'reVipAgreement'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipAgreementActivity target = this.target;
    // Clearing target before the fields means a repeated unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipAgreement = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.reVipAgreement = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

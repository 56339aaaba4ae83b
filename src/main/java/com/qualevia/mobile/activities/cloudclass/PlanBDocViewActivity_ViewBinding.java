/*
 * Binds the BDocView, toolbar back button and title of PlanBDocViewActivity to its fields and
 * routes back-button taps to onViewClicked. The constructor must run on the UI thread once the
 * layout is set, and unbind reverses every assignment.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.baidu.bdocreader.BDocView;

public class PlanBDocViewActivity_ViewBinding implements Unbinder {
  private PlanBDocViewActivity target;

  private View newToolbarBackView;

  @UiThread
  public PlanBDocViewActivity_ViewBinding(PlanBDocViewActivity target) {
    // The decor view is the root searched for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanBDocViewActivity_ViewBinding(final PlanBDocViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if dv_doc is missing or is not a BDocView, naming mDocView in the message.
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.dv_doc, "field 'mDocView'", BDocView.class);
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // Debounced, so a burst of taps calls onViewClicked, and therefore uploadStudyTime, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanBDocViewActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocView = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;

    // Detaching the listener drops the back button's reference to the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

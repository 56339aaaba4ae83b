/*
 * Wires BDocViewActivity's three view fields and the toolbar back click to the inflated layout,
 * and unbind undoes it. The one-argument constructor searches the window's decor view. Each lookup
 * is required and throws if the id is missing or has the wrong type. The click goes through a
 * debouncing listener, so rapid repeat taps do not each call onViewClicked. unbind may run only
 * once; a second call throws.
 */
package com.qualevia.mobile.activities.prework;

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

public class BDocViewActivity_ViewBinding implements Unbinder {
  private BDocViewActivity target;

  private View toolbarBackView;

  @UiThread
  public BDocViewActivity_ViewBinding(BDocViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDocViewActivity_ViewBinding(final BDocViewActivity target, View source) {
    this.target = target;

    View view;
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.dv_doc, "field 'mDocView'", BDocView.class);
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Kept so unbind can detach the click listener after the target reference is cleared.
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDocViewActivity target = this.target;
    // A null target means unbind already ran; clearing target first makes any later call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocView = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

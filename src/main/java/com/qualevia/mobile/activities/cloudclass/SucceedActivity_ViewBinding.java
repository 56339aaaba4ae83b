/*
 * Binds six views of SucceedActivity by id and routes clicks on the toolbar back icon and the back
 * text to onViewClicked. Each click passes the clicked view so the activity can branch on its id.
 * The two clickable views are kept in their own fields so unbind can detach their listeners after
 * clearing the activity's fields. A second unbind throws.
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

public class SucceedActivity_ViewBinding implements Unbinder {
  private SucceedActivity target;

  /**
   * Kept only so unbind can remove the click listener; null after unbind.
   */
  private View toolbarBackView;
  private View backView;

  @UiThread
  public SucceedActivity_ViewBinding(SucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SucceedActivity_ViewBinding(final SucceedActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped first because the same instance needs a listener after it is cast
    // into the field.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    toolbarBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread's next pass,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.succeedImg = Utils.findRequiredViewAsType(source, R.id.succeed_img, "field 'succeedImg'", ImageView.class);
    target.succeedText = Utils.findRequiredViewAsType(source, R.id.succeed_text, "field 'succeedText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'toast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SucceedActivity target = this.target;
    // The target is cleared first, so calling unbind again fails here rather than touching null
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.succeedImg = null;
    target.succeedText = null;
    target.back = null;
    target.toast = null;

    // Removing the listeners stops these views from calling back into a released activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

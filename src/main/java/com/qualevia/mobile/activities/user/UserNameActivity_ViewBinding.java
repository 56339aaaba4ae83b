/*
 * Binds UserNameActivity's toolbarMenu and clearContent views by id and routes debounced
 * clearContent clicks to clearContentClick; unbind clears both fields and detaches that listener.
 * The one-argument constructor searches the window decor view, so it finds the views only after
 * the layout has been set.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class UserNameActivity_ViewBinding implements Unbinder {
  private UserNameActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been set to
   * null.
   */
  private View clearContentView;

  @UiThread
  public UserNameActivity_ViewBinding(UserNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNameActivity_ViewBinding(final UserNameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
    target.clearContent = Utils.castView(view, R.id.clear_content, "field 'clearContent'", ImageView.class);
    clearContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearContentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNameActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMenu = null;
    target.clearContent = null;

    clearContentView.setOnClickListener(null);
    clearContentView = null;
  }
}

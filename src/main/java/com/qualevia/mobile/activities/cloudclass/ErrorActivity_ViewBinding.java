/*
 * Binds ErrorActivity's five view fields and wires the toolbar back arrow and the back text to the
 * shared onViewClicked(View). The constructor resolves each required id under the given root,
 * storing both clickable views so their listeners can be removed. unbind clears the fields and
 * both listeners, and throws if called after the bindings are already cleared.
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

public class ErrorActivity_ViewBinding implements Unbinder {
  private ErrorActivity target;

  /**
   * The two clickable views are held separately, because each got its own listener that unbind
   * must remove.
   */
  private View newToolbarBackView;

  private View backView;

  @UiThread
  public ErrorActivity_ViewBinding(ErrorActivity target) {
    // Id lookups start from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorActivity_ViewBinding(final ErrorActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks the id. The text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // Passes the clicked view through, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.succeedImg = Utils.findRequiredViewAsType(source, R.id.succeed_img, "field 'succeedImg'", ImageView.class);
    target.succeedText = Utils.findRequiredViewAsType(source, R.id.succeed_text, "field 'succeedText'", TextView.class);
    // The same local variable is reused for the second clickable view after the first has been
    // stored.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // This listener is separate from the first one, but both forward to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.succeedImg = null;
    target.succeedText = null;
    target.back = null;

    // Detaching both listeners drops their hold on the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

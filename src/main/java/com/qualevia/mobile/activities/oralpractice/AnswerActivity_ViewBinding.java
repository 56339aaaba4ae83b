/*
 * ButterKnife binding for AnswerActivity: the constructor finds each required view by id in the
 * given root, stores it in the activity's package-visible fields, and connects the back button to
 * onClick through a debouncing listener. unbind reverses this by clearing the fields and the click
 * listener, and a second unbind throws IllegalStateException. A missing view makes construction
 * fail through findRequiredView.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.widgets.ScrollViewPager;
import com.qualevia.online.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  private View newToolbarBackView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Kept so that unbind can detach the click listener from this exact view.
    newToolbarBackView = view;
    // Debouncing drops a quick repeat tap, so one press does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.viewpager = null;

    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

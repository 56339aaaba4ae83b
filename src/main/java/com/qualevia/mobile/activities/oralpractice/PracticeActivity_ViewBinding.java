/*
 * Binds a PracticeActivity's back button, subject label and title bar by looking each one up by id
 * under a root view. The back button and the label each get a debounced click handler that
 * forwards the clicked view to the activity's onClick(View). onClick then tells them apart by view
 * id. unbind clears the three fields, detaches both listeners and drops the target, so it can run
 * only once.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class PracticeActivity_ViewBinding implements Unbinder {
  private PracticeActivity target;

  private View viewNewToolbarBack;
  private View viewSelectSubject;

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target) {
    // The window's decor view is the lookup root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeActivity_ViewBinding(final PracticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Both clickable views are kept here because unbind must reach them after the activity's
    // fields have been set to null.
    viewNewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_subject, "field 'selectSubject' and method 'onClick'");
    target.selectSubject = Utils.castView(view, R.id.select_subject, "field 'selectSubject'", TextView.class);
    viewSelectSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title bar is only stored; it gets no listener.
    target.dpTitle = Utils.findRequiredViewAsType(source, R.id.dp_title, "field 'dpTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeActivity target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.selectSubject = null;
    target.dpTitle = null;

    viewNewToolbarBack.setOnClickListener(null);
    viewNewToolbarBack = null;
    viewSelectSubject.setOnClickListener(null);
    viewSelectSubject = null;
  }
}

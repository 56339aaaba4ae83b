/*
 * Wires ExaminationActivity's views from a layout root: it finds the back button, grade selector
 * and title bar, stores them in the activity's fields, and routes clicks on the first two to its
 * onClick. unbind reverses this and may run only once.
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

public class ExaminationActivity_ViewBinding implements Unbinder {
  private ExaminationActivity target;

  private View viewNewToolbarBack;

  private View viewSelectSubject;

  @UiThread
  public ExaminationActivity_ViewBinding(ExaminationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationActivity_ViewBinding(final ExaminationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    viewNewToolbarBack = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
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
    target.dpTitle = Utils.findRequiredViewAsType(source, R.id.dp_title, "field 'dpTitle'", RelativeLayout.class);
  }

  /**
   * Clears the activity's fields and detaches both listeners; a second call throws because target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExaminationActivity target = this.target;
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

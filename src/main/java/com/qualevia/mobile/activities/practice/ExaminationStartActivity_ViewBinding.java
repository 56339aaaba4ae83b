/*
 * Binds the start screen's views and click handlers to its fields, in the form ButterKnife
 * generates for bind. The constructor looks up each required view under the given root, casts it
 * into the matching activity field, and sends taps on back and start through a debouncing listener
 * to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.qualevia.mobile.activities.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class ExaminationStartActivity_ViewBinding implements Unbinder {
  private ExaminationStartActivity target;

  /**
   * Kept so unbind can still detach the click listeners after the activity fields are cleared.
   */
  private View viewBack;

  private View viewStart;

  @UiThread
  public ExaminationStartActivity_ViewBinding(ExaminationStartActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationStartActivity_ViewBinding(final ExaminationStartActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and the method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Debouncing drops taps that come before the main thread's next pass, so a quick double tap on
    // start launches the web page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.exName = Utils.findRequiredViewAsType(source, R.id.ex_name, "field 'exName'", TextView.class);
    target.exCount = Utils.findRequiredViewAsType(source, R.id.ex_count, "field 'exCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationStartActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.exName = null;
    target.exCount = null;
    target.start = null;
    target.rvList = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}

/*
 * Wires a LearningTaskActivity's views into its fields and sends taps on four of them to its
 * onViewClicked method. ButterKnife helpers look up each view by id in a source view and fail if
 * the view is missing or has the wrong type. The constructor does every lookup once, and unbind
 * undoes them, so any field added to one must also be handled in the other.
 */
package com.qualevia.mobile.activities.mylearning;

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
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class LearningTaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null here marks the binding as already released.
   */
  private LearningTaskActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view instance; the other
   * three View fields exist for the same reason.
   */
  private View newToolbarBackView;

  private View todayView;

  private View zuoView;

  private View youView;

  @UiThread
  public LearningTaskActivity_ViewBinding(LearningTaskActivity target) {
    // Binds against the window's decor view, so each id is searched for in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningTaskActivity_ViewBinding(final LearningTaskActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error message when the id is missing, and it names both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls onViewClicked once. All four clickable views share that one handler,
    // which tells them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zuo, "field 'zuo' and method 'onViewClicked'");
    target.zuo = Utils.castView(view, R.id.zuo, "field 'zuo'", ImageView.class);
    zuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.you, "field 'you' and method 'onViewClicked'");
    target.you = Utils.castView(view, R.id.you, "field 'you'", ImageView.class);
    youView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'onViewClicked'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningTaskActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means it no longer holds references to the views.
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.zuo = null;
    target.mYear = null;
    target.mMonth = null;
    target.you = null;
    target.calendarView = null;
    target.recyclerView = null;
    target.calendarLayout = null;
    target.today = null;

    // Listeners are removed last, through the saved views, because the activity fields are already
    // null at this point.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    zuoView.setOnClickListener(null);
    zuoView = null;
    youView.setOnClickListener(null);
    youView = null;
    todayView.setOnClickListener(null);
    todayView = null;
  }
}

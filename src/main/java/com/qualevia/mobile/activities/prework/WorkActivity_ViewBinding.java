/*
 * Connects WorkActivity's view fields and click handling to a view hierarchy, and later
 * disconnects them. The constructor looks up each required view by id and assigns it to the
 * matching activity field. For the four clickable views it also sets a debouncing listener that
 * forwards to onViewClicked, and keeps those views here so unbind can remove their listeners.
 * unbind clears every field the constructor set and may run only once.
 */
package com.qualevia.mobile.activities.prework;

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

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  private View backView;

  private View previousView;

  private View nextView;

  private View todayView;

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    // With no source given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not found, and castView throws
    // when the view has the wrong type. The description strings name the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a burst of rapid taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zuo, "field 'zuo' and method 'onViewClicked'");
    target.zuo = Utils.castView(view, R.id.zuo, "field 'zuo'", ImageView.class);
    previousView = view;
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
    nextView = view;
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
    WorkActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets each field the constructor assigned, so the activity keeps no references to these
    // views.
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

    // Listeners are removed before the stored views are dropped, so the views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    todayView.setOnClickListener(null);
    todayView = null;
  }
}

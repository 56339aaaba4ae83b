/*
 * Connects the views of a PrepareActivity layout to that activity's fields. It also sends clicks
 * on the new_toolbar_back, zuo, you and today views to the activity's onViewClicked. The
 * constructor looks up each id under a source view, casts the view to the field's type and stores
 * it on the target. It also keeps the four clickable views in its own fields, so that unbind can
 * later detach their listeners. The binding is single use: unbind drops the target, nulls every
 * bound field and clears the listeners, and a second call throws IllegalStateException.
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

public class PrepareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private PrepareActivity target;

  /**
   * Held so unbind can remove the listener set on this view; the same object is also stored on the
   * target.
   */
  private View newToolbarBackView;

  private View zuoView;

  private View youView;

  private View todayView;

  @UiThread
  public PrepareActivity_ViewBinding(PrepareActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareActivity_ViewBinding(final PrepareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message string names both the field and
    // the click method that need it. A layout missing any of these ids therefore fails when this
    // binding is constructed.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // The anonymous listener captures target and passes it the clicked view on each click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and this class does not keep
    // its own reference to them.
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
    PrepareActivity target = this.target;
    // Guards against a second unbind; the target reference is dropped before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners releases the anonymous listener objects, each of which holds a
    // reference to the target activity.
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

/*
 * Wires a PrepareActivity's layout views into its fields and sends clicks on four of them to one
 * handler. bind finds each view by resource id in source, casts it to the field's type and stores
 * it on target. newToolbarBack, zuo, you and today also get a debouncing listener that calls
 * target.onViewClicked with the clicked view, so that single handler must tell them apart by the
 * view it receives. unbind nulls every field bind set, so the activity must not read them after
 * unbind until bind runs again.
 */
package com.qualevia.mobile.activities.prework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class PrepareActivity$$ViewBinder<T extends PrepareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each entry that needs both a field and a listener, so the listener goes on the
    // very instance that was cast and stored.
    View view;
    // findRequiredView fails with this description when the id is absent, so a layout lacking any
    // id stops binding there, leaving only the earlier fields set.
    view = finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'"), R.id.new_toolbar_title, "field 'newToolbarTitle'");
    view = finder.findRequiredView(source, R.id.zuo, "field 'zuo' and method 'onViewClicked'");
    target.zuo = finder.castView(view, R.id.zuo, "field 'zuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mYear = finder.castView(finder.findRequiredView(source, R.id.year, "field 'mYear'"), R.id.year, "field 'mYear'");
    target.mMonth = finder.castView(finder.findRequiredView(source, R.id.month, "field 'mMonth'"), R.id.month, "field 'mMonth'");
    view = finder.findRequiredView(source, R.id.you, "field 'you' and method 'onViewClicked'");
    target.you = finder.castView(view, R.id.you, "field 'you'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calendarView = finder.castView(finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'"), R.id.calendarView, "field 'calendarView'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.calendarLayout = finder.castView(finder.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'"), R.id.calendarLayout, "field 'calendarLayout'");
    view = finder.findRequiredView(source, R.id.today, "field 'today' and method 'onViewClicked'");
    target.today = finder.castView(view, R.id.today, "field 'today'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
  }
}

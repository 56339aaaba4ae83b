/*
 * Connects a DetailsActivity's view fields to views in its layout, and later clears those fields.
 * bind looks up each view by resource id through the finder, casts it to the field's type and
 * stores it on the target. The back button in the toolbar also gets a click listener that calls
 * onViewClicked. unbind sets the same seven fields to null.
 */
package com.qualevia.mobile.activities.prework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class DetailsActivity$$ViewBinder<T extends DetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string names both the field and the method, so a missing view's error says what
    // needed it.
    view = finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
    // The debouncing listener ignores clicks that arrive right after one it has handled, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'");
    target.newToolbarTitle = finder.castView(view, R.id.new_toolbar_title, "field 'newToolbarTitle'");
    view = finder.findRequiredView(source, R.id.mRecyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.mRecyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.work_img, "field 'workImg'");
    target.workImg = finder.castView(view, R.id.work_img, "field 'workImg'");
    view = finder.findRequiredView(source, R.id.work_subject, "field 'workSubject'");
    target.workSubject = finder.castView(view, R.id.work_subject, "field 'workSubject'");
    view = finder.findRequiredView(source, R.id.work_name, "field 'workName'");
    target.workName = finder.castView(view, R.id.work_name, "field 'workName'");
    view = finder.findRequiredView(source, R.id.work_time, "field 'workTime'");
    target.workTime = finder.castView(view, R.id.work_time, "field 'workTime'");
  }

  @Override public void unbind(T target) {
    // Nulling these fields drops the activity's references to its views.
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.mRecyclerview = null;
    target.workImg = null;
    target.workSubject = null;
    target.workName = null;
    target.workTime = null;
  }
}

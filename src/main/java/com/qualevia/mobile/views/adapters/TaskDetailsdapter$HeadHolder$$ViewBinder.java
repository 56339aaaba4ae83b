/*
 * Binds TaskDetailsdapter.HeadHolder's single task_item field to the task_tv_item view and clears
 * it on unbind.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class TaskDetailsdapter$HeadHolder$$ViewBinder<T extends TaskDetailsdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_tv_item, "field 'task_item'");
    target.task_item = finder.castView(view, R.id.task_tv_item, "field 'task_item'");
  }

  @Override public void unbind(T target) {
    // After this the holder has no view reference, and bind must run again before task_item is
    // used.
    target.task_item = null;
  }
}

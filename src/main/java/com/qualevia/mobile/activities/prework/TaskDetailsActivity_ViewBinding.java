/*
 * Looks up each view field of TaskDetailsActivity in a source view and wires the toolbar back
 * button to the activity's onViewClicked; unbind later clears every field it set and removes the
 * click listener. The one-argument constructor uses the window's decor view as the source, so it
 * must run after the activity's content view has been set.
 */
package com.qualevia.mobile.activities.prework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

/**
 * Binds the TaskDetailsActivity views and the back-button click; unbind releases them.
 */
public class TaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private TaskDetailsActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View backClickView;

  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
    // The decor view contains the whole content layout, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailsActivity_ViewBinding(final TaskDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type; the quoted text names the field
    // in that error.
    target.workImg = Utils.findRequiredViewAsType(source, R.id.work_img, "field 'workImg'", ImageView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'workName'", TextView.class);
    target.workSubject = Utils.findRequiredViewAsType(source, R.id.work_subject, "field 'workSubject'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.mRecyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // Looked up as a plain View first because the same view is used twice: once cast into the
    // field and once as the click target.
    backClickView = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(backClickView, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Butterknife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap calls onViewClicked only once.
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first; a second unbind then fails on the
    // null check.
    TaskDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workImg = null;
    target.workName = null;
    target.workSubject = null;
    target.workTime = null;
    target.taskTitle = null;
    target.mRecyclerview = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

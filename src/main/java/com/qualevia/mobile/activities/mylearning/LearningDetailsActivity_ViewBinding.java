/*
 * Binds LearningDetailsActivity's eight view fields to the views of its layout and routes
 * back-button clicks to its handler. The constructor resolves every id as required and casts each
 * view to its field's type. unbind nulls the fields, detaches the one listener, and refuses to run
 * twice.
 */
package com.qualevia.mobile.activities.mylearning;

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

public class LearningDetailsActivity_ViewBinding implements Unbinder {
  private LearningDetailsActivity target;

  private View newToolbarBackView;

  @UiThread
  public LearningDetailsActivity_ViewBinding(LearningDetailsActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningDetailsActivity_ViewBinding(final LearningDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Kept only for detaching the listener in unbind.
    newToolbarBackView = view;
    // Debounced so that a quick second tap is ignored. onViewClicked takes no argument here, so
    // the clicked view is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.mRecyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.workImg = Utils.findRequiredViewAsType(source, R.id.work_img, "field 'workImg'", ImageView.class);
    target.workSubject = Utils.findRequiredViewAsType(source, R.id.work_subject, "field 'workSubject'", TextView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'workName'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    // Every view is required; a missing id throws at bind time with a message naming the field.
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningDetailsActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.mRecyclerview = null;
    target.workImg = null;
    target.workSubject = null;
    target.workName = null;
    target.workTime = null;
    target.taskTitle = null;

    // Removing the listener drops the back button's reference to the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

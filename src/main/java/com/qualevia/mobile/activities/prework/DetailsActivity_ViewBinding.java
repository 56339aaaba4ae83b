/*
 * Connects DetailsActivity's annotated fields to the views in its layout and wires the back
 * button's click to onViewClicked; unbind reverses all of it. The constructor looks up each view
 * by id under the given root and fails if a required view is missing or has the wrong type. It
 * also keeps the back view in a field so that unbind can remove its listener.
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

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  private View backClickView;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    backClickView = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(backClickView, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // The debouncing listener ignores repeated clicks in quick succession, so a burst of taps on
    // back calls finish once.
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.mRecyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.workImg = Utils.findRequiredViewAsType(source, R.id.work_img, "field 'workImg'", ImageView.class);
    target.workSubject = Utils.findRequiredViewAsType(source, R.id.work_subject, "field 'workSubject'", TextView.class);
    target.workName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'workName'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.mRecyclerview = null;
    target.workImg = null;
    target.workSubject = null;
    target.workName = null;
    target.workTime = null;

    // Clearing the listener removes its reference to the activity along with the view reference.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

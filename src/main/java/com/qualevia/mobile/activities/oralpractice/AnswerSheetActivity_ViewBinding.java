/*
 * ButterKnife binding for AnswerSheetActivity: the constructor looks up the grid, back button and
 * title by id in the given root, assigns them to the activity's fields, and routes debounced
 * back-button clicks to onClick. unbind clears those fields and the click listener and throws
 * IllegalStateException if the bindings were already cleared. Each lookup is required, so a layout
 * without one of these ids makes construction fail.
 */
package com.qualevia.mobile.activities.oralpractice;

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

public class AnswerSheetActivity_ViewBinding implements Unbinder {
  private AnswerSheetActivity target;

  private View newToolbarBackView;

  @UiThread
  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target) {
    // Binds against the window's decor view, which requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSheetActivity_ViewBinding(final AnswerSheetActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Stored so unbind can later remove the click listener from the same view.
    newToolbarBackView = view;
    // The debouncing listener ignores a quick second tap, so the screen is not asked to finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;

    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

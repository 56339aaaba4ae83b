/*
 * Binds a ParticularAnswerActivity's views by looking each one up by id under a root view and
 * storing it in the activity's fields. The back button also gets a debounced click handler that
 * calls the activity's no-argument onClick. unbind reverses these steps: it clears the fields,
 * detaches the listener and drops the target.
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

public class ParticularAnswerActivity_ViewBinding implements Unbinder {
  private ParticularAnswerActivity target;

  private View viewNewToolbarBack;

  @UiThread
  public ParticularAnswerActivity_ViewBinding(ParticularAnswerActivity target) {
    // With no root view given, lookups run under the activity window's decor view, so the layout
    // must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticularAnswerActivity_ViewBinding(final ParticularAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // The back-button view is kept here so unbind can still detach its listener after the activity
    // field has been set to null.
    viewNewToolbarBack = view;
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
    ParticularAnswerActivity target = this.target;
    // Clearing target first makes a second unbind fail fast here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;

    viewNewToolbarBack.setOnClickListener(null);
    viewNewToolbarBack = null;
  }
}

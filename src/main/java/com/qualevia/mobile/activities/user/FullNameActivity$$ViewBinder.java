/*
 * Connects an activity's fields to its views: bind looks up two required views in source by
 * resource id, stores them on the target and sends taps on the clear view to clearContentClick,
 * while unbind drops both field references.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class FullNameActivity$$ViewBinder<T extends FullNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu'");
    target.toolbarMenu = finder.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'");
    // The looked-up view stays in view so the listener below is attached to it; if the id is
    // absent, the lookup fails with this description instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
    target.clearContent = finder.castView(view, R.id.clear_content, "field 'clearContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearContentClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listener set in bind stays on the view.
    target.toolbarMenu = null;
    target.clearContent = null;
  }
}

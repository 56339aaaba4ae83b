/*
 * Fills the target's toolbarMenu and clearContent fields from source by resource id, with taps on
 * clearContent forwarded to clearContentClick; bind must run before the fields are used, and
 * unbind clears them again.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class UserNameActivity$$ViewBinder<T extends UserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu'");
    target.toolbarMenu = finder.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'");
    // The description names both the field and the click method, since a failed lookup here breaks
    // both.
    view = (View) finder.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
    target.clearContent = finder.castView(view, R.id.clear_content, "field 'clearContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is ignored, so the handler needs no arguments.
        target.clearContentClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the target no longer holds these views, though the listener set in
    // bind is not removed.
    target.toolbarMenu = null;
    target.clearContent = null;
  }
}

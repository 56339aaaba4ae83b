/*
 * Binds two required views from source into the target's fields by resource id and routes taps on
 * the clear view to clearContentClick; unbind releases the field references after use.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu'");
    // castView converts the found view to the field's declared type, using the description to name
    // the field if that conversion fails.
    target.toolbarMenu = finder.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'");
    view = (View) finder.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
    target.clearContent = finder.castView(view, R.id.clear_content, "field 'clearContent'");
    // The debouncing listener drops rapid repeat taps, so clearContentClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearContentClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls both fields only; the click listener attached in bind remains on the view.
    target.toolbarMenu = null;
    target.clearContent = null;
  }
}

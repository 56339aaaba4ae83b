/*
 * Binds the activity's recycler view from its layout onto the target's field, and clears that
 * field again on unbind.
 */
package com.qualevia.mobile.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

// Generated code from Butter Knife. Do not modify!
public class EditUserGradeActivity$$ViewBinder<T extends EditUserGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id makes binding fail here rather than
    // leave the field null.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

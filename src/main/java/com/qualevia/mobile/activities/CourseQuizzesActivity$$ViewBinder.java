/*
 * Finds the recycler view in the given source by its resource id and stores it on the activity's
 * recyclerView field; unbind clears that field again.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;

public class CourseQuizzesActivity$$ViewBinder<T extends CourseQuizzesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only feeds the error raised when the view is absent or has another
    // type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (ExtendedRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}

/*
 * Finds the required recycler_view view in the source, casts it and assigns it to the target's
 * recyclerView field; unbind clears that field again.
 */
package com.qualevia.mobile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;

public class MyVideosDownLoadingFragment$$ViewBinder<T extends MyVideosDownLoadingFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}

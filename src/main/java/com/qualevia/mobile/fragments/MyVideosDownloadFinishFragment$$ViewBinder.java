/*
 * Binds the recycler_view view from the source to the fragment's recyclerView field; unbind clears
 * the field again.
 */
package com.qualevia.mobile.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class MyVideosDownloadFinishFragment$$ViewBinder<T extends MyVideosDownloadFinishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using this description, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

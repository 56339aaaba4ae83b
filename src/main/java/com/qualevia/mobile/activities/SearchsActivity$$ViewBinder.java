/*
 * Wires a SearchsActivity to its inflated views and clears that wiring again. bind finds each view
 * by resource id in source and stores it in a field of the target. The back, delete and search
 * views also get a click listener that sends their clicks to the one onViewClicked method, which
 * must tell them apart by the View it receives. unbind nulls the same eight fields, so the target
 * holds no view references afterwards.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class SearchsActivity$$ViewBinder<T extends SearchsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredView throws if the id is not found in source. The description string goes into
    // that error, which is why it names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are found and cast in one expression.
    target.newToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'"), R.id.new_toolbar_title, "field 'newToolbarTitle'");
    target.editSearch = finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'");
    view = (View) finder.findRequiredView(source, R.id.search_delect, "field 'searchDelect' and method 'onViewClicked'");
    target.searchDelect = finder.castView(view, R.id.search_delect, "field 'searchDelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_ss, "field 'searchSs' and method 'onViewClicked'");
    target.searchSs = finder.castView(view, R.id.search_ss, "field 'searchSs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchRecy = finder.castView(finder.findRequiredView(source, R.id.search_recy, "field 'searchRecy'"), R.id.search_recy, "field 'searchRecy'");
    target.nosearch = finder.castView(finder.findRequiredView(source, R.id.nosearch, "field 'nosearch'"), R.id.nosearch, "field 'nosearch'");
    target.searchPull = finder.castView(finder.findRequiredView(source, R.id.search_pull, "field 'searchPull'"), R.id.search_pull, "field 'searchPull'");
  }

  @Override
  public void unbind(T target) {
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.editSearch = null;
    target.searchDelect = null;
    target.searchSs = null;
    target.searchRecy = null;
    target.nosearch = null;
    target.searchPull = null;
  }
}

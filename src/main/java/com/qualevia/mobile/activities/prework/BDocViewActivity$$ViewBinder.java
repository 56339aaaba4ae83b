/*
 * Looks up the activity's document view, toolbar back button and toolbar title in the given source
 * and stores them on the target's fields. It also routes back-button clicks to the target's
 * handler and clears all three fields on unbind.
 */
package com.qualevia.mobile.activities.prework;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class BDocViewActivity$$ViewBinder<T extends BDocViewActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the member in that
    // error.
    view = finder.findRequiredView(source, R.id.dv_doc, "field 'mDocView'");
    target.mDocView = finder.castView(view, R.id.dv_doc, "field 'mDocView'");
    view = finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
    // The debouncing listener drops extra taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'");
    target.newToolbarTitle = finder.castView(view, R.id.new_toolbar_title, "field 'newToolbarTitle'");
  }

  /**
   * Must run only after bind; later access to these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mDocView = null;
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
  }
}

/*
 * Connects SearchsActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the back, clear and search views to onViewClicked. The three clickable views are also
 * kept here so that unbind can detach their listeners. unbind then nulls every bound field and
 * throws if it is called a second time.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

/**
* activity界面控件绑定
*/
public class SearchsActivity_ViewBinding implements Unbinder {
  private SearchsActivity target;

  private View viewNewToolbarBack;

  private View viewSearchDelect;

  private View viewSearchSs;

  @UiThread
  public SearchsActivity_ViewBinding(SearchsActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchsActivity_ViewBinding(final SearchsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout, and castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    viewNewToolbarBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_delect, "field 'searchDelect' and method 'onViewClicked'");
    target.searchDelect = Utils.castView(view, R.id.search_delect, "field 'searchDelect'", ImageView.class);
    viewSearchDelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ss, "field 'searchSs' and method 'onViewClicked'");
    target.searchSs = Utils.castView(view, R.id.search_ss, "field 'searchSs'", TextView.class);
    viewSearchSs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchRecy = Utils.findRequiredViewAsType(source, R.id.search_recy, "field 'searchRecy'", RecyclerView.class);
    target.nosearch = Utils.findRequiredViewAsType(source, R.id.nosearch, "field 'nosearch'", ImageView.class);
    target.searchPull = Utils.findRequiredViewAsType(source, R.id.search_pull, "field 'searchPull'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchsActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.editSearch = null;
    target.searchDelect = null;
    target.searchSs = null;
    target.searchRecy = null;
    target.nosearch = null;
    target.searchPull = null;

    // Removing the listeners means the views no longer hold a reference back to the activity
    // through these listeners.
    viewNewToolbarBack.setOnClickListener(null);
    viewNewToolbarBack = null;
    viewSearchDelect.setOnClickListener(null);
    viewSearchDelect = null;
    viewSearchSs.setOnClickListener(null);
    viewSearchSs = null;
  }
}

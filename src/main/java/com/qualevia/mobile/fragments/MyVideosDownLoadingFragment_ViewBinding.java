/*
 * Binds and releases the recyclerView field of the downloading-list fragment. The constructor
 * looks the view up by id in the inflated layout, and unbind clears it again.
 */
package com.qualevia.mobile.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;

public class MyVideosDownLoadingFragment_ViewBinding implements Unbinder {
  private MyVideosDownLoadingFragment target;

  @UiThread
  public MyVideosDownLoadingFragment_ViewBinding(MyVideosDownLoadingFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not an
    // ExtendedRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ExtendedRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideosDownLoadingFragment target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds ClassDiscussion's annotated view fields to the views in its layout and wires the toolbar
 * back button, in place of reflection at runtime. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the target, and it fails if a view is
 * missing. unbind clears those fields and the click listener.
 */
package com.qualevia.mobile.activities.discussion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class ClassDiscussion_ViewBinding implements Unbinder {
  private ClassDiscussion target;

  private View newToolbarBackView;

  @UiThread
  public ClassDiscussion_ViewBinding(ClassDiscussion target) {
    // Uses the window's decor view as the lookup root, so it only works after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDiscussion_ViewBinding(final ClassDiscussion target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDiscussion target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.rvList = null;
    target.swipeLayout = null;
    target.kong = null;

    // The stored view reference is needed here because the target's field has already been nulled
    // above.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

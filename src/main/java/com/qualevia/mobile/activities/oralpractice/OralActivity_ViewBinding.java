/*
 * Binds OralActivity's annotated view fields to views found in a source view and connects the back
 * button to the activity's onClick. The one-argument constructor uses the window's decor view as
 * the source. The two-argument constructor looks up each required view by id and fails if one is
 * missing or of the wrong type. unbind clears every field and the click listener; it can run only
 * once, because a second call finds no target and throws.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class OralActivity_ViewBinding implements Unbinder {
  private OralActivity target;

  /**
   * Kept so unbind can remove the click listener set on the back button.
   */
  private View newToolbarBackView;

  @UiThread
  public OralActivity_ViewBinding(OralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    OralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.rvList = null;
    target.swipeLayout = null;
    target.ivEmpty = null;
    target.kong = null;

    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }

  @UiThread
  public OralActivity_ViewBinding(OralActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // A debouncing listener is used, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", RelativeLayout.class);
  }
}

/*
 * Connects LearningActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id and assigns it to the activity's field. It
 * attaches one click listener each to the back button and the havelearned row, and both forward to
 * onViewClicked. unbind reverses all of this and can run only once.
 */
package com.qualevia.mobile.activities.mylearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class LearningActivity_ViewBinding implements Unbinder {
  private LearningActivity target;

  private View newToolbarBackView;

  private View havelearnedView;

  @UiThread
  public LearningActivity_ViewBinding(LearningActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningActivity_ViewBinding(final LearningActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // The view is kept only so unbind can remove its listener later.
    newToolbarBackView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled. Both listeners forward the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.havelearned, "field 'havelearned' and method 'onViewClicked'");
    target.havelearned = Utils.castView(view, R.id.havelearned, "field 'havelearned'", LinearLayout.class);
    havelearnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.learningRecy = Utils.findRequiredViewAsType(source, R.id.learningRecy, "field 'learningRecy'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullToRefreshLayout.class);
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningActivity target = this.target;
    // A second call finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.havelearned = null;
    target.learningRecy = null;
    target.swipeRefreshLayout = null;
    target.kong = null;

    // Removing the listeners drops their references to the activity, so a view that outlives it
    // does not keep it reachable.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    havelearnedView.setOnClickListener(null);
    havelearnedView = null;
  }
}

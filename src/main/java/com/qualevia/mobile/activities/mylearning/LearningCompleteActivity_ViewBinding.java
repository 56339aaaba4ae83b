/*
 * Wires LearningCompleteActivity's fields and click handler to the activity_learning views. The
 * constructor resolves each required id and assigns the view to the matching field. It gives the
 * back button and the havelearned row a debounced listener that forwards to onViewClicked.
 * Compared with LearningActivity's binding, it also fills learningTitle and completeTv. unbind
 * clears every field and listener and may be called just once.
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

public class LearningCompleteActivity_ViewBinding implements Unbinder {
  private LearningCompleteActivity target;

  private View newToolbarBackView;

  private View havelearnedView;

  @UiThread
  public LearningCompleteActivity_ViewBinding(LearningCompleteActivity target) {
    // Uses the window's decor view as the search root, which holds the views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningCompleteActivity_ViewBinding(final LearningCompleteActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, naming both the field and the click method tied
    // to it.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // Held only so unbind can detach the listener.
    newToolbarBackView = view;
    // Repeated taps that arrive before the first is handled are ignored by the debouncing
    // listener. The view is forwarded so onViewClicked can tell the back button and the row apart
    // by id.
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
    // Both labels are required, so the layout must define learning_title and complete_tv or
    // binding throws.
    target.learningTitle = Utils.findRequiredViewAsType(source, R.id.learning_title, "field 'learningTitle'", TextView.class);
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningCompleteActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.havelearned = null;
    target.learningRecy = null;
    target.swipeRefreshLayout = null;
    target.kong = null;
    // Each bound field is set back to null so the activity no longer refers to its views after
    // unbinding.
    target.learningTitle = null;
    target.completeTv = null;

    // Detaching the listeners removes the views' references to the activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    havelearnedView.setOnClickListener(null);
    havelearnedView = null;
  }
}

/*
 * Binds the OralAnswerActivity layout's views to the activity's fields and routes clicks on the
 * toolbar back button and the again view to onClick(View). unbind reverses this. Every lookup is
 * required, so the content view must already be set when the constructor runs. unbind may be
 * called only once.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class OralAnswerActivity_ViewBinding implements Unbinder {
  private OralAnswerActivity target;

  private View newToolbarBackView;

  private View againView;

  @UiThread
  public OralAnswerActivity_ViewBinding(OralAnswerActivity target) {
    // The window's decor view is the search root, so any view in the activity's content hierarchy
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OralAnswerActivity_ViewBinding(final OralAnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without
    // new_toolbar_back fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    // The raw view is kept so unbind can detach its listener after the activity field has been
    // nulled.
    newToolbarBackView = view;
    // The clicked view is passed through, which lets the single onClick(View) tell the back button
    // from the again view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cj = Utils.findRequiredViewAsType(source, R.id.cj, "field 'cj'", TextView.class);
    target.fen = Utils.findRequiredViewAsType(source, R.id.fen, "field 'fen'", TextView.class);
    target.xingfirst = Utils.findRequiredViewAsType(source, R.id.xingfirst, "field 'xingfirst'", ImageView.class);
    target.xingtwo = Utils.findRequiredViewAsType(source, R.id.xingtwo, "field 'xingtwo'", ImageView.class);
    target.xingthree = Utils.findRequiredViewAsType(source, R.id.xingthree, "field 'xingthree'", ImageView.class);
    target.xingxing = Utils.findRequiredViewAsType(source, R.id.xingxing, "field 'xingxing'", RelativeLayout.class);
    target.jieshu = Utils.findRequiredViewAsType(source, R.id.jieshu, "field 'jieshu'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    // This is the second view routed to the same onClick(View), so that handler has to branch on
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.again, "field 'again' and method 'onClick'");
    target.again = Utils.castView(view, R.id.again, "field 'again'", ImageView.class);
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OralAnswerActivity target = this.target;
    // A null target marks bindings already released, so a second unbind call throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.name = null;
    target.cj = null;
    target.fen = null;
    target.xingfirst = null;
    target.xingtwo = null;
    target.xingthree = null;
    target.xingxing = null;
    target.jieshu = null;
    target.mRecyclerView = null;
    target.again = null;

    // Listeners are removed from the saved views so the views no longer hold callbacks into the
    // released activity.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    againView.setOnClickListener(null);
    againView = null;
  }
}

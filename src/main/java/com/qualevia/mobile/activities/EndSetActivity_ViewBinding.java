/*
 * Connects an EndSetActivity to its layout: the constructor finds the start text view, stores it
 * in tvStart and routes its clicks to onViewClicked. unbind undoes both, and works only once.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class EndSetActivity_ViewBinding implements Unbinder {
  private EndSetActivity target;

  private View tvStartView;

  @UiThread
  public EndSetActivity_ViewBinding(EndSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndSetActivity_ViewBinding(final EndSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EndSetActivity target = this.target;
    // Because the first call nulls target, a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;

    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}

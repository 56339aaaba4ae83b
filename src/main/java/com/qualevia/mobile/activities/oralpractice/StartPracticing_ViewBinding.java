/*
 * Connects StartPracticing's view fields to the views in its layout and sends clicks on five of
 * them to its onClick. The constructor looks up each id under the source view and casts it to the
 * field's type. For each clickable view, it also keeps the view in a field here and attaches a
 * debouncing listener. unbind later clears the activity's fields and those listeners, and it may
 * run only once per binding.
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

public class StartPracticing_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private StartPracticing target;

  /**
   * Each of these views is kept only so unbind can remove the click listener set on it.
   */
  private View backView;
  private View jieshuView;
  private View startView;
  private View againView;
  private View keepPracticingView;

  @UiThread
  public StartPracticing_ViewBinding(StartPracticing target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartPracticing_ViewBinding(final StartPracticing target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is missing from the layout, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view without a click handler is looked up and type-checked in one call.
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.weikaishi = Utils.findRequiredViewAsType(source, R.id.weikaishi, "field 'weikaishi'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cj = Utils.findRequiredViewAsType(source, R.id.cj, "field 'cj'", TextView.class);
    target.fen = Utils.findRequiredViewAsType(source, R.id.fen, "field 'fen'", TextView.class);
    target.xingfirst = Utils.findRequiredViewAsType(source, R.id.xingfirst, "field 'xingfirst'", ImageView.class);
    target.xingtwo = Utils.findRequiredViewAsType(source, R.id.xingtwo, "field 'xingtwo'", ImageView.class);
    target.xingthree = Utils.findRequiredViewAsType(source, R.id.xingthree, "field 'xingthree'", ImageView.class);
    target.xingxing = Utils.findRequiredViewAsType(source, R.id.xingxing, "field 'xingxing'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.jieshu, "field 'jieshu' and method 'onClick'");
    target.jieshu = Utils.castView(view, R.id.jieshu, "field 'jieshu'", RelativeLayout.class);
    jieshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gongji = Utils.findRequiredViewAsType(source, R.id.gongji, "field 'gongji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", ImageView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.again, "field 'again' and method 'onClick'");
    target.again = Utils.castView(view, R.id.again, "field 'again'", ImageView.class);
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recy, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.keep_practicing, "field 'keepPracticing' and method 'onClick'");
    target.keepPracticing = Utils.castView(view, R.id.keep_practicing, "field 'keepPracticing'", ImageView.class);
    keepPracticingView = view;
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
    StartPracticing target = this.target;
    // A second unbind fails here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.weikaishi = null;
    target.name = null;
    target.cj = null;
    target.fen = null;
    target.xingfirst = null;
    target.xingtwo = null;
    target.xingthree = null;
    target.xingxing = null;
    target.jieshu = null;
    target.gongji = null;
    target.start = null;
    target.again = null;
    target.rvList = null;
    target.keepPracticing = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    jieshuView.setOnClickListener(null);
    jieshuView = null;
    startView.setOnClickListener(null);
    startView = null;
    againView.setOnClickListener(null);
    againView = null;
    keepPracticingView.setOnClickListener(null);
    keepPracticingView = null;
  }
}

/*
 * Connects GradeSetActivity's thirteen TextView fields to the layout and routes their clicks to
 * onViewClicked. The constructor looks up each id in a source view, casts it, stores it both in
 * the activity field and in a private field, and attaches a debouncing click listener. unbind then
 * clears the activity fields, removes every listener and drops the private references; the private
 * copies are what let it reach the views after the activity fields are nulled. ButterKnife.bind in
 * GradeSetActivity.onCreate creates this binding before the activity reads any of these fields.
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

public class GradeSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private GradeSetActivity target;

  /**
   * One reference per bound view, kept only so unbind can clear its click listener.
   */
  private View viewYi;

  private View viewEr;

  private View viewSan;

  private View viewSi;

  private View viewWu;

  private View viewLiu;

  private View viewQi;

  private View viewBa;

  private View viewJiu;

  private View viewGaoyi;

  private View viewGaoer;

  private View viewGaosan;

  private View viewSave;

  /**
   * Activity form: uses the window's decor view as the search root, so the content view must
   * already be set.
   */
  @UiThread
  public GradeSetActivity_ViewBinding(GradeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each id, findRequiredView throws with the given description if the id is missing from
   * source, and castView throws if the view is not a TextView, so a layout change fails at bind
   * time rather than as a null field later.
   */
  @UiThread
  public GradeSetActivity_ViewBinding(final GradeSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.yi, "field 'yi' and method 'onViewClicked'");
    target.yi = Utils.castView(view, R.id.yi, "field 'yi'", TextView.class);
    viewYi = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the clicked
    // view; onViewClicked then branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.er, "field 'er' and method 'onViewClicked'");
    target.er = Utils.castView(view, R.id.er, "field 'er'", TextView.class);
    viewEr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.san, "field 'san' and method 'onViewClicked'");
    target.san = Utils.castView(view, R.id.san, "field 'san'", TextView.class);
    viewSan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.si, "field 'si' and method 'onViewClicked'");
    target.si = Utils.castView(view, R.id.si, "field 'si'", TextView.class);
    viewSi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wu, "field 'wu' and method 'onViewClicked'");
    target.wu = Utils.castView(view, R.id.wu, "field 'wu'", TextView.class);
    viewWu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liu, "field 'liu' and method 'onViewClicked'");
    target.liu = Utils.castView(view, R.id.liu, "field 'liu'", TextView.class);
    viewLiu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.qi, "field 'qi' and method 'onViewClicked'");
    target.qi = Utils.castView(view, R.id.qi, "field 'qi'", TextView.class);
    viewQi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ba, "field 'ba' and method 'onViewClicked'");
    target.ba = Utils.castView(view, R.id.ba, "field 'ba'", TextView.class);
    viewBa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiu, "field 'jiu' and method 'onViewClicked'");
    target.jiu = Utils.castView(view, R.id.jiu, "field 'jiu'", TextView.class);
    viewJiu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaoyi, "field 'gaoyi' and method 'onViewClicked'");
    target.gaoyi = Utils.castView(view, R.id.gaoyi, "field 'gaoyi'", TextView.class);
    viewGaoyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaoer, "field 'gaoer' and method 'onViewClicked'");
    target.gaoer = Utils.castView(view, R.id.gaoer, "field 'gaoer'", TextView.class);
    viewGaoer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaosan, "field 'gaosan' and method 'onViewClicked'");
    target.gaosan = Utils.castView(view, R.id.gaosan, "field 'gaosan'", TextView.class);
    viewGaosan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The save button goes through the same handler as the grade views; onViewClicked tells it
    // apart by id.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls target first, so a second unbind throws instead of clearing twice; then clears the
   * thirteen activity fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    GradeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yi = null;
    target.er = null;
    target.san = null;
    target.si = null;
    target.wu = null;
    target.liu = null;
    target.qi = null;
    target.ba = null;
    target.jiu = null;
    target.gaoyi = null;
    target.gaoer = null;
    target.gaosan = null;
    target.save = null;

    // Removing each listener drops that anonymous listener's hold on the activity before the view
    // reference itself is released.
    viewYi.setOnClickListener(null);
    viewYi = null;
    viewEr.setOnClickListener(null);
    viewEr = null;
    viewSan.setOnClickListener(null);
    viewSan = null;
    viewSi.setOnClickListener(null);
    viewSi = null;
    viewWu.setOnClickListener(null);
    viewWu = null;
    viewLiu.setOnClickListener(null);
    viewLiu = null;
    viewQi.setOnClickListener(null);
    viewQi = null;
    viewBa.setOnClickListener(null);
    viewBa = null;
    viewJiu.setOnClickListener(null);
    viewJiu = null;
    viewGaoyi.setOnClickListener(null);
    viewGaoyi = null;
    viewGaoer.setOnClickListener(null);
    viewGaoer = null;
    viewGaosan.setOnClickListener(null);
    viewGaosan = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

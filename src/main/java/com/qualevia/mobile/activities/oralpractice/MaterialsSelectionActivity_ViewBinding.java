/*
 * Wires MaterialsSelectionActivity's back button, switch label and two entry rows from a layout
 * root, storing each in the activity's fields and routing every click to onViewClicked.
 * ButterKnife.bind in the activity's onCreate builds this class. unbind undoes the wiring and may
 * run only once.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class MaterialsSelectionActivity_ViewBinding implements Unbinder {
  private MaterialsSelectionActivity target;

  private View viewNewToolbarBack;

  private View viewQiehuan;

  private View viewOralPractice;

  private View viewHearaboutSimulation;

  @UiThread
  public MaterialsSelectionActivity_ViewBinding(MaterialsSelectionActivity target) {
    // The decor view is the search root, so setContentView must come first, as the activity's
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialsSelectionActivity_ViewBinding(final MaterialsSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails fast with an error naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    viewNewToolbarBack = view;
    // Each of the four listeners debounces, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiehuan, "field 'qiehuan' and method 'onViewClicked'");
    target.qiehuan = Utils.castView(view, R.id.qiehuan, "field 'qiehuan'", TextView.class);
    viewQiehuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oral_practice, "field 'oralPractice' and method 'onViewClicked'");
    target.oralPractice = Utils.castView(view, R.id.oral_practice, "field 'oralPractice'", RelativeLayout.class);
    viewOralPractice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hearabout_simulation, "field 'hearaboutSimulation' and method 'onViewClicked'");
    target.hearaboutSimulation = Utils.castView(view, R.id.hearabout_simulation, "field 'hearaboutSimulation'", RelativeLayout.class);
    viewHearaboutSimulation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a repeat call throws; then the four fields are cleared
    // and the four listeners detached.
    MaterialsSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.qiehuan = null;
    target.oralPractice = null;
    target.hearaboutSimulation = null;

    // Listeners are removed through the binding's own view references because the activity's
    // fields were just nulled.
    viewNewToolbarBack.setOnClickListener(null);
    viewNewToolbarBack = null;
    viewQiehuan.setOnClickListener(null);
    viewQiehuan = null;
    viewOralPractice.setOnClickListener(null);
    viewOralPractice = null;
    viewHearaboutSimulation.setOnClickListener(null);
    viewHearaboutSimulation = null;
  }
}

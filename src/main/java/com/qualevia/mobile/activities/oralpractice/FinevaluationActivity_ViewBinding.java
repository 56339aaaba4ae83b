/*
 * Binds FinevaluationActivity's views from a layout root. The avatar, name, star image, score and
 * divider are stored in fields, and the retry, detail and back controls are stored and routed to
 * the activity's onClick. Each listener drops rapid repeat taps. unbind clears every field and
 * listener and may run only once.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FinevaluationActivity_ViewBinding implements Unbinder {
  private FinevaluationActivity target;

  private View viewNewStart;

  private View viewXiangxi;

  private View viewFanhui;

  @UiThread
  public FinevaluationActivity_ViewBinding(FinevaluationActivity target) {
    // Binds against the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinevaluationActivity_ViewBinding(final FinevaluationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.xingxing = Utils.findRequiredViewAsType(source, R.id.xingxing, "field 'xingxing'", ImageView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_start, "field 'newStart' and method 'onClick'");
    target.newStart = Utils.castView(view, R.id.new_start, "field 'newStart'", LinearLayout.class);
    // The clickable views are also kept in the binding's own fields so unbind can still remove
    // their listeners after the activity's fields are cleared.
    viewNewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiangxi, "field 'xiangxi' and method 'onClick'");
    target.xiangxi = Utils.castView(view, R.id.xiangxi, "field 'xiangxi'", TextView.class);
    viewXiangxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is stored as a plain View, so no cast check is done.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onClick'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", TextView.class);
    viewFanhui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads and nulls target first so a second call throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    FinevaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.name = null;
    target.xingxing = null;
    target.score = null;
    target.newStart = null;
    target.xiangxi = null;
    target.line = null;
    target.fanhui = null;

    // Removing the listeners drops their references to the activity, which they reach through the
    // captured target.
    viewNewStart.setOnClickListener(null);
    viewNewStart = null;
    viewXiangxi.setOnClickListener(null);
    viewXiangxi = null;
    viewFanhui.setOnClickListener(null);
    viewFanhui = null;
  }
}

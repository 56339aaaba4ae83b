/*
 * Binds UnitElementActivity's view fields to its layout and forwards clicks from six views to its
 * onClick. Each id is found under the source view and cast to the field's type, including the
 * GifImageView, ViewPager2 and CircleRecordSurfaceView fields. The clickable views are also held
 * here, each with a debouncing listener. unbind nulls the activity's fields and removes the
 * listeners, and a second call throws.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.CircleRecordSurfaceView;
import com.qualevia.online.R;

import pl.droidsonroids.gif.GifImageView;

public class UnitElementActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  private UnitElementActivity target;

  /**
   * Held, like the five fields below, only so unbind can detach the listener set on the view.
   */
  private View backView;
  private View completeView;
  private View yuanshengView;
  private View recordBtnView;
  private View huifangView;
  private View answerView;

  @UiThread
  public UnitElementActivity_ViewBinding(UnitElementActivity target) {
    // Searches from the window's decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitElementActivity_ViewBinding(final UnitElementActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the view is absent, so a layout missing any of these ids
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views, and viewpager2 below, are bound without a click handler.
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewpager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.yuansheng, "field 'yuansheng' and method 'onClick'");
    target.yuansheng = Utils.castView(view, R.id.yuansheng, "field 'yuansheng'", GifImageView.class);
    yuanshengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_btn, "field 'recordBtn' and method 'onClick'");
    // The cast fails if the layout's record_btn is not a CircleRecordSurfaceView.
    target.recordBtn = Utils.castView(view, R.id.record_btn, "field 'recordBtn'", CircleRecordSurfaceView.class);
    recordBtnView = view;
    // All six listeners pass the clicked view to the same onClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.huifang, "field 'huifang' and method 'onClick'");
    target.huifang = Utils.castView(view, R.id.huifang, "field 'huifang'", GifImageView.class);
    huifangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer, "field 'answer' and method 'onClick'");
    target.answer = Utils.castView(view, R.id.answer, "field 'answer'", ImageView.class);
    answerView = view;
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
    UnitElementActivity target = this.target;
    // Guards against a second unbind; the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.titleRight = null;
    target.tvState = null;
    target.complete = null;
    target.viewpager2 = null;
    target.yuansheng = null;
    target.recordBtn = null;
    target.huifang = null;
    target.answer = null;

    // Detaching the listeners keeps the views from calling back into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    yuanshengView.setOnClickListener(null);
    yuanshengView = null;
    recordBtnView.setOnClickListener(null);
    recordBtnView = null;
    huifangView.setOnClickListener(null);
    huifangView = null;
    answerView.setOnClickListener(null);
    answerView = null;
  }
}

/*
 * Wires the views of the AnswerReadViewPagerFragment layout to that fragment's fields, and sends
 * clicks on three of them to its onClick method. The constructor finds each view by id inside
 * source, casts it to the field's type and stores it on target. The three clickable views are also
 * kept here so that unbind can detach their listeners. unbind is meant to run once after
 * construction: it nulls the fragment's fields and clears the listeners, and a second call throws
 * IllegalStateException.
 */
package com.qualevia.mobile.fragments.oral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.CircleRecordView;
import com.qualevia.mobile.views.CircularProgressView;
import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;

import pl.droidsonroids.gif.GifImageView;

public class AnswerReadViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AnswerReadViewPagerFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View playView;

  private View recordView;

  private View huifangView;

  @UiThread
  public AnswerReadViewPagerFragment_ViewBinding(final AnswerReadViewPagerFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type; the quoted string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.yuansheng = Utils.findRequiredViewAsType(source, R.id.yuansheng, "field 'yuansheng'", TextView.class);
    View view;
    // For clickable views, the view is fetched into the local view first and cast afterwards, so
    // the same reference can take the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    // Each listener captures target and forwards the clicked view to its single onClick, which
    // tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cusSeekbar = Utils.findRequiredViewAsType(source, R.id.cus_seekbar, "field 'cusSeekbar'", CusSeekBar.class);
    target.overlayLayout = Utils.findRequiredViewAsType(source, R.id.a, "field 'overlayLayout'", RelativeLayout.class);
    target.questionStem = Utils.findRequiredViewAsType(source, R.id.question_stem, "field 'questionStem'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", LinearLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CircularProgressView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.fen = Utils.findRequiredViewAsType(source, R.id.fen, "field 'fen'", TextView.class);
    target.integrityName = Utils.findRequiredViewAsType(source, R.id.integrityName, "field 'integrityName'", TextView.class);
    target.integrity = Utils.findRequiredViewAsType(source, R.id.integrity, "field 'integrity'", TextView.class);
    // line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.fluencyName = Utils.findRequiredViewAsType(source, R.id.fluencyName, "field 'fluencyName'", TextView.class);
    target.fluency = Utils.findRequiredViewAsType(source, R.id.fluency, "field 'fluency'", TextView.class);
    target.yupian = Utils.findRequiredViewAsType(source, R.id.yupian, "field 'yupian'", RelativeLayout.class);
    target.evaluation = Utils.findRequiredViewAsType(source, R.id.evaluation, "field 'evaluation'", LinearLayout.class);
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", LinearLayout.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.record_btn, "field 'recordBtn' and method 'onClick'");
    target.recordBtn = Utils.castView(view, R.id.record_btn, "field 'recordBtn'", CircleRecordView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huifang, "field 'huifang' and method 'onClick'");
    target.huifang = Utils.castView(view, R.id.huifang, "field 'huifang'", GifImageView.class);
    huifangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerReadViewPagerFragment target = this.target;
    // After a first unbind target is null, so any further call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding holds no reference to the fragment
    // afterwards.
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.yuansheng = null;
    target.play = null;
    target.cusSeekbar = null;
    target.overlayLayout = null;
    target.questionStem = null;
    target.dengji = null;
    target.progressView = null;
    target.score = null;
    target.fen = null;
    target.integrityName = null;
    target.integrity = null;
    target.line = null;
    target.fluencyName = null;
    target.fluency = null;
    target.yupian = null;
    target.evaluation = null;
    target.kong = null;
    target.gif = null;
    target.recordBtn = null;
    target.tvState = null;
    target.huifang = null;
    target.bottom = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable through them.
    playView.setOnClickListener(null);
    playView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    huifangView.setOnClickListener(null);
    huifangView = null;
  }
}

/*
 * Wires an AnswerReplyViewPagerFragment's layout to the fragment. The constructor looks up each
 * view by id in the source view, casts it to the field's type and assigns it to the fragment. It
 * also sends clicks on three views (play, record button, huifang) to the fragment's onClick(View).
 * It keeps those three views in its own fields so that unbind can detach their listeners. unbind
 * clears every bound field and listener and works only once; a second call throws
 * IllegalStateException.
 */
package com.qualevia.mobile.fragments.oral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.CircleRecordView;
import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;

import pl.droidsonroids.gif.GifImageView;

public class AnswerReplyViewPagerFragment_ViewBinding implements Unbinder {
  private AnswerReplyViewPagerFragment target;

  /**
   * Kept only so unbind can remove the click listener from the play view.
   */
  private View playView;

  private View recordView;

  private View huifangView;

  @UiThread
  public AnswerReplyViewPagerFragment_ViewBinding(final AnswerReplyViewPagerFragment target,
      View source) {
    this.target = target;

    // One local is reused for each clickable view because the raw view is needed twice: cast into
    // the fragment field, and stored here for listener removal.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.questionStem = Utils.findRequiredViewAsType(source, R.id.question_stem, "field 'questionStem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    // All three clickable views call the same handler with p0, the clicked view, so the fragment
    // tells play, record and huifang apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cusSeekbar = Utils.findRequiredViewAsType(source, R.id.cus_seekbar, "field 'cusSeekbar'", CusSeekBar.class);
    target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewpager2'", ViewPager2.class);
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

  /**
   * Must follow construction and run at most once; the fragment's view fields are null afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnswerReplyViewPagerFragment target = this.target;
    // this.target doubles as the "still bound" flag, cleared before any field so a repeated call
    // fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.questionStem = null;
    target.play = null;
    target.cusSeekbar = null;
    target.viewpager2 = null;
    target.recordBtn = null;
    target.tvState = null;
    target.huifang = null;
    target.bottom = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the fragment.
    playView.setOnClickListener(null);
    playView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    huifangView.setOnClickListener(null);
    huifangView = null;
  }
}

/*
 * Wires an AnswerSelectViewPagerFragment's layout to the fragment. The constructor finds six views
 * by id, assigns them to the fragment's fields and sends clicks on the play view to onClick(),
 * which takes no arguments. unbind clears those fields and the play listener once, and a second
 * call throws IllegalStateException.
 */
package com.qualevia.mobile.fragments.oral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;

public class AnswerSelectViewPagerFragment_ViewBinding implements Unbinder {
  private AnswerSelectViewPagerFragment target;

  /**
   * The play view is the only clickable one, so it is the only view kept for listener removal.
   */
  private View playView;

  @UiThread
  public AnswerSelectViewPagerFragment_ViewBinding(final AnswerSelectViewPagerFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.questionStem = Utils.findRequiredViewAsType(source, R.id.question_stem, "field 'questionStem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handler takes no view, so p0 is dropped.
        target.onClick();
      }
    });
    target.cusSeekbar = Utils.findRequiredViewAsType(source, R.id.cus_seekbar, "field 'cusSeekbar'", CusSeekBar.class);
    target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewpager2'", ViewPager2.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSelectViewPagerFragment target = this.target;
    // target acts as the "bound" flag and is cleared first, so unbinding twice is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.questionStem = null;
    target.play = null;
    target.cusSeekbar = null;
    target.viewpager2 = null;
    target.tvNum = null;

    // Removing the listener drops the anonymous class that captures target, so the view no longer
    // holds the fragment.
    playView.setOnClickListener(null);
    playView = null;
  }
}

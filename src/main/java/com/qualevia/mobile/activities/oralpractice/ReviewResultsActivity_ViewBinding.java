/*
 * Connects the review-results screen's layout to a ReviewResultsActivity. The constructor looks up
 * each view by id, casts it to the expected widget type and stores it in the activity's fields.
 * Clicks on newToolbarBack, yuansheng and huifang go through a debouncing listener into the
 * activity's onClick(View). Those three views are also kept in this object so that unbind can
 * detach their listeners later. unbind reverses the constructor and may run only once.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.CircularProgressView;
import com.qualevia.online.R;

import pl.droidsonroids.gif.GifImageView;

public class ReviewResultsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. It is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private ReviewResultsActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View newToolbarBackView;

  private View yuanshengView;

  private View huifangView;

  @UiThread
  public ReviewResultsActivity_ViewBinding(ReviewResultsActivity target) {
    // Binds against the activity window's decor view, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewResultsActivity_ViewBinding(final ReviewResultsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error. castView on the next line throws if the found view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap reaches onClick once. The view is passed through so that onClick
    // can tell which of the three clickable views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.stem = Utils.findRequiredViewAsType(source, R.id.stem, "field 'stem'", TextView.class);
    target.stems = Utils.findRequiredViewAsType(source, R.id.stems, "field 'stems'", TextView.class);
    target.stemWeb = Utils.findRequiredViewAsType(source, R.id.stemWeb, "field 'stemWeb'", WebView.class);
    target.simple = Utils.findRequiredViewAsType(source, R.id.simple, "field 'simple'", WebView.class);
    target.miao = Utils.findRequiredViewAsType(source, R.id.miao, "field 'miao'", TextView.class);
    target.dengji = Utils.findRequiredViewAsType(source, R.id.dengji, "field 'dengji'", LinearLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CircularProgressView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.fen = Utils.findRequiredViewAsType(source, R.id.fen, "field 'fen'", TextView.class);
    target.yinbiao = Utils.findRequiredViewAsType(source, R.id.yinbiao, "field 'yinbiao'", TextView.class);
    target.danci = Utils.findRequiredViewAsType(source, R.id.danci, "field 'danci'", RelativeLayout.class);
    target.integrityName = Utils.findRequiredViewAsType(source, R.id.integrityName, "field 'integrityName'", TextView.class);
    target.integrity = Utils.findRequiredViewAsType(source, R.id.integrity, "field 'integrity'", TextView.class);
    // line is bound as a plain View with no cast, so any widget type in the layout is accepted for
    // it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.fluencyName = Utils.findRequiredViewAsType(source, R.id.fluencyName, "field 'fluencyName'", TextView.class);
    target.fluency = Utils.findRequiredViewAsType(source, R.id.fluency, "field 'fluency'", TextView.class);
    target.yupian = Utils.findRequiredViewAsType(source, R.id.yupian, "field 'yupian'", RelativeLayout.class);
    target.evaluation = Utils.findRequiredViewAsType(source, R.id.evaluation, "field 'evaluation'", LinearLayout.class);
    // Same pattern as the back button: yuansheng is bound and checked as a GifImageView, and its
    // clicks are routed to the same onClick(View).
    view = Utils.findRequiredView(source, R.id.yuansheng, "field 'yuansheng' and method 'onClick'");
    target.yuansheng = Utils.castView(view, R.id.yuansheng, "field 'yuansheng'", GifImageView.class);
    yuanshengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // huifang follows the same pattern and shares the single onClick(View) entry point with the
    // other two clickable views.
    view = Utils.findRequiredView(source, R.id.huifang, "field 'huifang' and method 'onClick'");
    target.huifang = Utils.castView(view, R.id.huifang, "field 'huifang'", GifImageView.class);
    huifangView = view;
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
    ReviewResultsActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.titleRight = null;
    target.titleBar = null;
    target.stem = null;
    target.stems = null;
    target.stemWeb = null;
    target.simple = null;
    target.miao = null;
    target.dengji = null;
    target.progressView = null;
    target.score = null;
    target.fen = null;
    target.yinbiao = null;
    target.danci = null;
    target.integrityName = null;
    target.integrity = null;
    target.line = null;
    target.fluencyName = null;
    target.fluency = null;
    target.yupian = null;
    target.evaluation = null;
    target.yuansheng = null;
    target.huifang = null;

    // Removing each listener drops that anonymous listener's reference to the activity, which the
    // view would otherwise keep holding.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
    yuanshengView.setOnClickListener(null);
    yuanshengView = null;
    huifangView.setOnClickListener(null);
    huifangView = null;
  }
}

/*
 * Connects a FeedBackActivity to its layout: the constructor finds the opinion and phone inputs,
 * the submit button and the image grid under the given root view and stores them in the activity's
 * fields. unbind clears those fields again. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.common.widgets.ExpandableHeightGridView;
import com.qualevia.online.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so layout
    // errors show up at bind time.
    target.feedbackOpinion =
        Utils.findRequiredViewAsType(source, R.id.feedback_opinion, "field 'feedbackOpinion'",
            EditText.class);
    target.feedbackPhoneMail =
        Utils.findRequiredViewAsType(source, R.id.feedback_phone_mail, "field 'feedbackPhoneMail'",
            EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.feedImgGrid =
        Utils.findRequiredViewAsType(source, R.id.feed_img_grid, "field 'feedImgGrid'",
            ExpandableHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackOpinion = null;
    target.feedbackPhoneMail = null;
    target.submit = null;
    target.feedImgGrid = null;
  }
}

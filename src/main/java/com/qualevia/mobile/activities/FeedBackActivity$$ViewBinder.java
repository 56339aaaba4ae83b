/*
 * Looks up four views of the feedback screen by id and assigns each to its target field: the
 * opinion text, the phone or mail text, the submit button and the image grid. Unbind then nulls
 * the same four fields.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.qualevia.common.widgets.ExpandableHeightGridView;
import com.qualevia.online.R;

// Generated code from Butter Knife. Do not modify!
public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup, and the cast adapts it to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.feedback_opinion, "field 'feedbackOpinion'");
    target.feedbackOpinion = finder.castView(view, R.id.feedback_opinion, "field 'feedbackOpinion'");
    view = finder.findRequiredView(source, R.id.feedback_phone_mail, "field 'feedbackPhoneMail'");
    target.feedbackPhoneMail = finder.castView(view, R.id.feedback_phone_mail, "field 'feedbackPhoneMail'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.feed_img_grid, "field 'feedImgGrid'");
    target.feedImgGrid = finder.castView(view, R.id.feed_img_grid, "field 'feedImgGrid'");
  }

  /**
   * This must clear exactly the fields that bind sets, so a new binding above needs a matching
   * null here to release its view.
   */
  @Override public void unbind(T target) {
    target.feedbackOpinion = null;
    target.feedbackPhoneMail = null;
    target.submit = null;
    target.feedImgGrid = null;
  }
}

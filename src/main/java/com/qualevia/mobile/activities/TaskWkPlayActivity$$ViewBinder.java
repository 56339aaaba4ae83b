/*
 * Wires nine view fields of a TaskWkPlayActivity to views from its layout, using ButterKnife's
 * ViewBinder contract. bind fills every field from the given source, and unbind clears the same
 * nine fields. Call bind before the activity touches these fields, and unbind when they should no
 * longer reference views.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class TaskWkPlayActivity$$ViewBinder<T extends TaskWkPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps: look the view up by id in source, then cast it to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in ButterKnife's error message if this id is absent from the
    // layout or the view does not match the field type.
    view = finder.findRequiredView(source, R.id.cc_vv, "field 'ccVv'");
    target.ccVv = finder.castView(view, R.id.cc_vv, "field 'ccVv'");
    view = finder.findRequiredView(source, R.id.video_prview, "field 'videoPrview'");
    target.videoPrview = finder.castView(view, R.id.video_prview, "field 'videoPrview'");
    view = finder.findRequiredView(source, R.id.course_image_state, "field 'courseImageState'");
    target.courseImageState = finder.castView(view, R.id.course_image_state, "field 'courseImageState'");
    view = finder.findRequiredView(source, R.id.course_frame_state, "field 'courseFrameState'");
    target.courseFrameState = finder.castView(view, R.id.course_frame_state, "field 'courseFrameState'");
    view = finder.findRequiredView(source, R.id.bufferProgress, "field 'bufferProgress'");
    target.bufferProgress = finder.castView(view, R.id.bufferProgress, "field 'bufferProgress'");
    view = finder.findRequiredView(source, R.id.media_play, "field 'mediaPlay'");
    target.mediaPlay = finder.castView(view, R.id.media_play, "field 'mediaPlay'");
    view = finder.findRequiredView(source, R.id.media_play_frame, "field 'mediaPlayFrame'");
    target.mediaPlayFrame = finder.castView(view, R.id.media_play_frame, "field 'mediaPlayFrame'");
    view = finder.findRequiredView(source, R.id.media_back, "field 'mediaBack'");
    target.mediaBack = finder.castView(view, R.id.media_back, "field 'mediaBack'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
  }

  /**
   * Setting each field bound in bind to null so the target drops its view references.
   */
  @Override public void unbind(T target) {
    target.ccVv = null;
    target.videoPrview = null;
    target.courseImageState = null;
    target.courseFrameState = null;
    target.bufferProgress = null;
    target.mediaPlay = null;
    target.mediaPlayFrame = null;
    target.mediaBack = null;
    target.headLayout = null;
  }
}

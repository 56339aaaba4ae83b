package com.qualevia.mobile.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;

public class KnowledgeDetailActivity$$ViewBinder<T extends KnowledgeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. A layout without one of these ids makes findRequiredView throw, naming
   * the field in its message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.wkRecy = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.wk_recy,
        "field 'wkRecy'"), R.id.wk_recy, "field 'wkRecy'");
    target.contentContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'");
    target.ccVv = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cc_vv, "field 'ccVv'"),
        R.id.cc_vv, "field 'ccVv'");
    target.videoPrview = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_prview,
        "field 'videoPrview'"), R.id.video_prview, "field 'videoPrview'");
    target.courseImageState = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.course_image_state, "field 'courseImageState'"), R.id.course_image_state,
        "field 'courseImageState'");
    target.courseFrameState = (FrameLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.course_frame_state, "field 'courseFrameState'"), R.id.course_frame_state,
        "field 'courseFrameState'");
    target.bufferProgress = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, R.id.bufferProgress,
        "field 'bufferProgress'"), R.id.bufferProgress, "field 'bufferProgress'");
    target.mediaPlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.media_play,
        "field 'mediaPlay'"), R.id.media_play, "field 'mediaPlay'");
    target.mediaPlayFrame = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.media_play_frame,
        "field 'mediaPlayFrame'"), R.id.media_play_frame, "field 'mediaPlayFrame'");
    target.mediaBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.media_back,
        "field 'mediaBack'"), R.id.media_back, "field 'mediaBack'");
    target.headLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_layout,
        "field 'headLayout'"), R.id.head_layout, "field 'headLayout'");
  }

  /**
   * All views are nulled so the activity no longer holds them. Fields used after unbind will be
   * null.
   */
  @Override public void unbind(T target) {
    target.wkRecy = null;
    target.contentContainer = null;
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

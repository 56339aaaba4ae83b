/*
 * Connects eleven view fields of a WeiKeDetailActivity to views in its layout and later releases
 * them. bind looks up each id in the source, casts the found view to the field's type and stores
 * it on the target. unbind clears the same fields, so bind must run before the fields are used.
 */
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

public class WeiKeDetailActivity$$ViewBinder<T extends WeiKeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup. The quoted field name passed with each id only
   * describes which field failed when a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent. A layout lacking
    // any of these ids stops binding at that lookup, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.wk_recy, "field 'wkRecy'");
    // castView converts the view to the declared type of the target field it is assigned to.
    target.wkRecy = finder.castView(view, R.id.wk_recy, "field 'wkRecy'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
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
   * Nulls every field that bind set, so the target no longer holds the views. Any of these fields
   * read afterwards gives null.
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

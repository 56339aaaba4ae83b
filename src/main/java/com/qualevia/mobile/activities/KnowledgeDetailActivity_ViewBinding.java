/*
 * Binds the views of KnowledgeDetailActivity's layout to its fields and clears them again. Each
 * lookup goes through findRequiredViewAsType, which fails at once when an id is missing or the
 * view has another type. So the activity gets either all eleven fields filled or an exception.
 * unbind must come after the constructor and only once.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;

public class KnowledgeDetailActivity_ViewBinding implements Unbinder {
  private KnowledgeDetailActivity target;

  @UiThread
  public KnowledgeDetailActivity_ViewBinding(KnowledgeDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeDetailActivity_ViewBinding(KnowledgeDetailActivity target, View source) {
    // Kept so unbind can reach the fields later; while it is non-null the bindings count as live.
    this.target = target;

    target.wkRecy = Utils.findRequiredViewAsType(source, R.id.wk_recy, "field 'wkRecy'", RecyclerView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.ccVv = Utils.findRequiredViewAsType(source, R.id.cc_vv, "field 'ccVv'", FrameLayout.class);
    target.videoPrview = Utils.findRequiredViewAsType(source, R.id.video_prview, "field 'videoPrview'", ImageView.class);
    target.courseImageState = Utils.findRequiredViewAsType(source, R.id.course_image_state, "field 'courseImageState'", ImageView.class);
    target.courseFrameState = Utils.findRequiredViewAsType(source, R.id.course_frame_state, "field 'courseFrameState'", FrameLayout.class);
    target.bufferProgress = Utils.findRequiredViewAsType(source, R.id.bufferProgress, "field 'bufferProgress'", ProgressWheel.class);
    target.mediaPlay = Utils.findRequiredViewAsType(source, R.id.media_play, "field 'mediaPlay'", ImageView.class);
    target.mediaPlayFrame = Utils.findRequiredViewAsType(source, R.id.media_play_frame, "field 'mediaPlayFrame'", FrameLayout.class);
    target.mediaBack = Utils.findRequiredViewAsType(source, R.id.media_back, "field 'mediaBack'", ImageView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeDetailActivity target = this.target;
    // A second unbind fails here rather than doing nothing, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object
    // outlives its layout.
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

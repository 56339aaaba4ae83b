/*
 * Looks up nine views of LivePlayActivity by resource id and assigns them to its fields, then
 * clears those fields again on unbind. The constructor must run on the UI thread after the
 * activity's layout is set, and unbind may run only once per binding. No click handlers are
 * attached, so unbinding only drops field references.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;

public class LivePlayActivity_ViewBinding implements Unbinder {
  private LivePlayActivity target;

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's view hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that exception's message.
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
    LivePlayActivity target = this.target;
    // Clearing target before nulling the fields makes any second unbind fail here rather than
    // silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

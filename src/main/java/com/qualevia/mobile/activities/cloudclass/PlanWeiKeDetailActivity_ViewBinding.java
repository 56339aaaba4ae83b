/*
 * Connects eleven views of the activity's layout to its fields by id, and clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. Each lookup fails if the id is missing or the view has
 * another type. No click listeners are attached, so unbind only has to null the fields.
 */
package com.qualevia.mobile.activities.cloudclass;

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

public class PlanWeiKeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the binding as already cleared.
     */
    private PlanWeiKeDetailActivity target;

    @UiThread
    public PlanWeiKeDetailActivity_ViewBinding(PlanWeiKeDetailActivity target) {
        // The decor view is the whole window's hierarchy, so the layout must already be set with
        // setContentView before this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlanWeiKeDetailActivity_ViewBinding(PlanWeiKeDetailActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the id is absent or the view is not a RecyclerView, and puts the
        // quoted field description in the message so the failing binding can be named.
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
        // The reference is copied and the field nulled before the views are cleared, so a second
        // unbind on this binding reaches the check and throws instead of running twice.
        PlanWeiKeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from holding on to views of a layout it no
        // longer uses.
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

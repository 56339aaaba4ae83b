/*
 * Links a TaskDetailsdapter.BodyHolder's image, name and detail fields to the views with those IDs
 * in the row. Each view must exist with its declared type. unbind clears the links again.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class TaskDetailsdapter$BodyHolder_ViewBinding implements Unbinder {
    private TaskDetailsdapter.BodyHolder target;

    @UiThread
    public TaskDetailsdapter$BodyHolder_ViewBinding(TaskDetailsdapter.BodyHolder target, View source) {
        this.target = target;

        target.detailImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detailImg'", ImageView.class);
        target.detailName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detailName'", TextView.class);
        target.detailBoby = Utils.findRequiredViewAsType(source, R.id.detail_boby, "field 'detailBoby'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailsdapter.BodyHolder target = this.target;
        // Unbinding twice throws IllegalStateException, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so the holder stops referring to the row's views.
        target.detailImg = null;
        target.detailName = null;
        target.detailBoby = null;
    }
}

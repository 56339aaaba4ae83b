/*
 * Assigns a PrepareDetailsdapter.HeadHolder's image, subject, name and time fields from views
 * found by ID in the source view. Each view is required and is checked against its declared type.
 * unbind then clears them, so the holder no longer refers to those views.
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

public class PrepareDetailsdapter$HeadHolder_ViewBinding implements Unbinder {
    private PrepareDetailsdapter.HeadHolder target;

    @UiThread
    public PrepareDetailsdapter$HeadHolder_ViewBinding(PrepareDetailsdapter.HeadHolder target, View source) {
        // The holder is kept so that unbind can clear the same holder's fields later.
        this.target = target;

        target.workImg = Utils.findRequiredViewAsType(source, R.id.work_img, "field 'workImg'", ImageView.class);
        target.workSubject = Utils.findRequiredViewAsType(source, R.id.work_subject, "field 'workSubject'", TextView.class);
        target.workName = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'workName'", TextView.class);
        target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrepareDetailsdapter.HeadHolder target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workImg = null;
        target.workSubject = null;
        target.workName = null;
        target.workTime = null;
    }
}

/*
 * Binds a TaskDetailsdapter.HeadHolder's single title field to the task_tv_item view in its row.
 * It fails if that view is missing or is not a TextView, and unbind clears it.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class TaskDetailsdapter$HeadHolder_ViewBinding implements Unbinder {
    private TaskDetailsdapter.HeadHolder target;

    @UiThread
    public TaskDetailsdapter$HeadHolder_ViewBinding(TaskDetailsdapter.HeadHolder target, View source) {
        this.target = target;

        target.task_item = Utils.findRequiredViewAsType(source, R.id.task_tv_item, "field 'task_item'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailsdapter.HeadHolder target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.task_item = null;
    }
}

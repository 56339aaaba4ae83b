/*
 * Butter Knife binder for EditUserGradeActivity. It finds recycler_view under the given root view
 * (the window's decor view by default), assigns it to the activity's recyclerView field, and fails
 * if the view is missing or of another type. unbind() clears both the field and the stored target,
 * and a second call throws IllegalStateException.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class EditUserGradeActivity_ViewBinding
implements Unbinder {
    private EditUserGradeActivity target;

    @UiThread
    public EditUserGradeActivity_ViewBinding(EditUserGradeActivity editUserGradeActivity) {
        this(editUserGradeActivity, editUserGradeActivity.getWindow().getDecorView());
    }

    @UiThread
    public EditUserGradeActivity_ViewBinding(EditUserGradeActivity editUserGradeActivity, View view) {
        this.target = editUserGradeActivity;
        editUserGradeActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserGradeActivity editUserGradeActivity = this.target;
        if (editUserGradeActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        editUserGradeActivity.recyclerView = null;
    }
}

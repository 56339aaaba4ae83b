/*
 * Binds the recycler_view view of a CourseQuizzesActivity to its recyclerView field, failing
 * through findRequiredViewAsType if the layout lacks that id, and clears the field again on
 * unbind. The one-argument constructor looks the view up in the activity's window decor view.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;

public class CourseQuizzesActivity_ViewBinding implements Unbinder {
    private CourseQuizzesActivity target;

    @UiThread
    public CourseQuizzesActivity_ViewBinding(CourseQuizzesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseQuizzesActivity_ViewBinding(CourseQuizzesActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ExtendedRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseQuizzesActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

/*
 * Connects a CoursePromotionFragment to views found under a source view at construction, and
 * detaches them again on unbind. The binding holds the fragment until unbind runs.
 */
package com.qualevia.mobile.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

/**
 * Binds the required recycler_view into the fragment; unbind() clears it and throws if it has
 * already been called.
 */
public class CoursePromotionFragment_ViewBinding implements Unbinder {
    private CoursePromotionFragment target;

    @UiThread
    public CoursePromotionFragment_ViewBinding(CoursePromotionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not a RecyclerView, so
        // the inflated layout must contain it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        CoursePromotionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind hit the check above; the local copy is still
        // used to clear the field.
        this.target = null;

        target.recyclerView = null;
    }
}

/*
 * Binds the list view of a SectionViewPagerFragment layout into that fragment's rvList field, and
 * fails if the id is missing. unbind nulls the field once and throws if it is called again.
 */
package com.qualevia.mobile.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class SectionViewPagerFragment_ViewBinding implements Unbinder {
    private SectionViewPagerFragment target;

    @UiThread
    public SectionViewPagerFragment_ViewBinding(SectionViewPagerFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        SectionViewPagerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the field is cleared, so any later unbind call throws.
        this.target = null;

        target.rvList = null;
    }
}

/*
 * Binds the empty-state layout, list and swipe-refresh views of a PracticeViewPagerFragment layout
 * into that fragment's fields. The constructor looks up each view by id and type, and fails if one
 * is missing. unbind nulls them once and throws if it is called again, so the fragment's
 * onDestroyView must call it only once per binding.
 */
package com.qualevia.mobile.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class PracticeViewPagerFragment_ViewBinding implements Unbinder {
    private PracticeViewPagerFragment target;

    @UiThread
    public PracticeViewPagerFragment_ViewBinding(PracticeViewPagerFragment target, View source) {
        this.target = target;

        // The ids used here have to exist in the fragment's layout, or construction fails naming
        // the field.
        target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        PracticeViewPagerFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.kong = null;
        target.rvList = null;
        target.swipeLayout = null;
    }
}

/*
 * Binds the five views of ExaminationViewPagerFragment (name label, more button, empty view, list
 * and swipe layout) by id into its fields, and clears them on unbind. The fragment keeps this
 * Unbinder from onCreateView and calls it in onDestroyView, after cancelling its request.
 */
package com.qualevia.mobile.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class ExaminationViewPagerFragment_ViewBinding implements Unbinder {
    private ExaminationViewPagerFragment target;

    @UiThread
    public ExaminationViewPagerFragment_ViewBinding(ExaminationViewPagerFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.gengduo = Utils.findRequiredViewAsType(source, R.id.gengduo, "field 'gengduo'", TextView.class);
        target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminationViewPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.gengduo = null;
        target.kong = null;
        target.rvList = null;
        target.swipeLayout = null;
    }
}

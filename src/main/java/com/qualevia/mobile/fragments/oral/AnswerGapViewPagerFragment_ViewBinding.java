/*
 * Connects the gap-fill question fragment to its inflated layout: the constructor looks up each
 * view by id and stores it in the matching fragment field, and unbind later clears those fields
 * again. The play and submit views also forward clicks to the fragment's onClick through
 * debouncing listeners. Because unbind nulls its target, each binding can be unbound only once.
 */
package com.qualevia.mobile.fragments.oral;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;

public class AnswerGapViewPagerFragment_ViewBinding implements Unbinder {
    private AnswerGapViewPagerFragment target;

    /**
     * Kept so that unbind can detach the click listeners after the fragment fields have been
     * cleared.
     */
    private View playView;
    private View submitView;

    @UiThread
    public AnswerGapViewPagerFragment_ViewBinding(final AnswerGapViewPagerFragment target, View source) {
        this.target = target;

        // The required-view lookups throw when an id is missing from the layout, so binding fails
        // at once instead of leaving a null field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        View view;
        // Both the play field and the click handler come from this one view, and the description
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
        target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
        playView = view;
        // Debouncing drops a second click that arrives before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cusSeekbar = Utils.findRequiredViewAsType(source, R.id.cus_seekbar, "field 'cusSeekbar'", CusSeekBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.recycRecord = Utils.findRequiredViewAsType(source, R.id.recyc_record, "field 'recycRecord'", RecyclerView.class);
        target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
        // The submit view uses the same onClick as play, so onClick tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.chengji = Utils.findRequiredViewAsType(source, R.id.chengji, "field 'chengji'", TextView.class);
        target.daan = Utils.findRequiredViewAsType(source, R.id.daan, "field 'daan'", TextView.class);
        target.jiexi = Utils.findRequiredViewAsType(source, R.id.jiexi, "field 'jiexi'", TextView.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerGapViewPagerFragment target = this.target;
        if (target == null) {
            // A second unbind call lands here because the first one has already nulled the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so the binding holds no reference to the
        // fragment once unbind has run.
        this.target = null;

        target.tvName = null;
        target.tvNum = null;
        target.play = null;
        target.cusSeekbar = null;
        target.webView = null;
        target.recycRecord = null;
        target.llAnswer = null;
        target.tvSubmit = null;
        target.chengji = null;
        target.daan = null;
        target.jiexi = null;
        target.answer = null;

        // Removing the listeners drops the anonymous classes that refer to the fragment through
        // target.
        playView.setOnClickListener(null);
        playView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

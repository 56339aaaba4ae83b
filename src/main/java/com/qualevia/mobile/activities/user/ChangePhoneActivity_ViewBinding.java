/*
 * Binds the five views that ChangePhoneActivity's fields expect from its layout, and sends taps on
 * the back arrow and the two phone text actions to the activity's onViewClicked. The constructor
 * looks up each view by id and stores it in the activity field. For each clickable view it also
 * keeps its own reference, so unbind can detach the listener later. unbind may run only once: it
 * nulls the activity fields, then removes the three click listeners.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;
    private View viewNewToolbarBack;
    private View viewTvChangPhone;
    private View viewTvDeletePhone;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing from the tree under
        // source. The description string is used only to build that message.
        view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
        target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
        viewNewToolbarBack = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // has run, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
        target.tvPhones = Utils.findRequiredViewAsType(source, R.id.tv_phones, "field 'tvPhones'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_chang_phone, "field 'tvChangPhone' and method 'onViewClicked'");
        target.tvChangPhone = Utils.castView(view, R.id.tv_chang_phone, "field 'tvChangPhone'", TextView.class);
        viewTvChangPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_phone, "field 'tvDeletePhone' and method 'onViewClicked'");
        target.tvDeletePhone = Utils.castView(view, R.id.tv_delete_phone, "field 'tvDeletePhone'", TextView.class);
        viewTvDeletePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second call to unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newToolbarBack = null;
        target.newToolbarTitle = null;
        target.tvPhones = null;
        target.tvChangPhone = null;
        target.tvDeletePhone = null;

        viewNewToolbarBack.setOnClickListener(null);
        viewNewToolbarBack = null;
        viewTvChangPhone.setOnClickListener(null);
        viewTvChangPhone = null;
        viewTvDeletePhone.setOnClickListener(null);
        viewTvDeletePhone = null;
    }
}

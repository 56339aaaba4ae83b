/*
 * Connects BindPhoneActivity's annotated fields to views found under a root view, hooks the clear
 * button's click to clearContentClick, and clears all of it again in unbind. The country label,
 * the code text and the selector row are bound here too. The activity looks up the input and tip
 * views itself.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Kept so unbind can detach the click listener from the clear button.
     */
    private View view2131296528;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
        // The description string names both the field and the handler, and it is used in the error
        // raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
        target.clearContent = Utils.castView(view, R.id.clear_content, "field 'clearContent'", ImageView.class);
        view2131296528 = view;
        // The debouncing listener drops clicks that arrive too close together, then calls the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearContentClick();
            }
        });
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // Bound only as a view here; the activity sets its click listener in initToolbar.
        target.areaCode = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'areaCode'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind call is an error, not a no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarMenu = null;
        target.clearContent = null;
        target.tvArea = null;
        target.tvNumber = null;
        target.areaCode = null;

        view2131296528.setOnClickListener(null);
        view2131296528 = null;
    }
}

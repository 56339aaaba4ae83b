/*
 * Attaches CreateAccountActivity's view fields to views found by ID under a root view, and wires
 * two of those views to click handlers on the activity. The constructor looks up every listed view
 * and assigns it to the target. unbind later clears those fields and detaches the listeners. It
 * must run at most once per binding, on the UI thread.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {

    private CreateAccountActivity target;

    private View tvCodeView;

    private View schoolView;

    @UiThread
    public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
        // Without an explicit root, lookups search the activity window's decor view, so the
        // content view must already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the ID is absent, so a layout lacking
        // any listed view fails here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        // The view is kept in its own field because unbind clears target.tvCode but still needs
        // this reference afterwards to remove the listener.
        tvCodeView = view;
        // A debounced listener, so a rapid double tap invokes getCode once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCode();
            }
        });

        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
        target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'tvMobileNum'", EditText.class);
        target.etCcode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etCcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_school, "field 'etSchool' and method 'selectSchool'");
        target.etSchool = Utils.castView(view, R.id.et_school, "field 'etSchool'", TextView.class);

        schoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectSchool();
            }
        });

        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.areaCode = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'areaCode'", RelativeLayout.class);
        target.createRe1 = Utils.findRequiredViewAsType(source, R.id.create_re1, "field 'createRe1'", RelativeLayout.class);
        target.createLin1 = Utils.findRequiredViewAsType(source, R.id.create_lin1, "field 'createLin1'", LinearLayout.class);
        target.createRe2 = Utils.findRequiredViewAsType(source, R.id.create_re2, "field 'createRe2'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAccountActivity target = this.target;
        // A second unbind call throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCode = null;
        target.tvCreate = null;
        target.tvMobileNum = null;
        target.etCcode = null;
        target.etSchool = null;
        target.tvArea = null;
        target.tvNumber = null;
        target.areaCode = null;
        target.createRe1 = null;
        target.createLin1 = null;
        target.createRe2 = null;

        // Removing the listeners drops their references to the old target, so the views no longer
        // keep the activity reachable.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;

        schoolView.setOnClickListener(null);
        schoolView = null;
    }
}

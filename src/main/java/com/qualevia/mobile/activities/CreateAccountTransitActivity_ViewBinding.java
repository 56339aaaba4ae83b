/*
 * Assigns the three TextView fields of CreateAccountTransitActivity from views found by ID under a
 * root view, and unbind clears them again. Only field assignment happens here; the activity
 * installs its own click listeners after binding.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class CreateAccountTransitActivity_ViewBinding implements Unbinder {
    private CreateAccountTransitActivity target;

    @UiThread
    public CreateAccountTransitActivity_ViewBinding(CreateAccountTransitActivity target) {
        // Defaults the root to the window's decor view, so this works only after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateAccountTransitActivity_ViewBinding(CreateAccountTransitActivity target, View source) {
        this.target = target;

        target.createAccountBtn = Utils.findRequiredViewAsType(source, R.id.create_account_btn, "field 'createAccountBtn'", TextView.class);
        target.bindAccountBtn = Utils.findRequiredViewAsType(source, R.id.bind_account_btn, "field 'bindAccountBtn'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAccountTransitActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createAccountBtn = null;
        target.bindAccountBtn = null;
        target.tvBack = null;
    }
}

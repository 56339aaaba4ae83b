/*
 * Binds the five views of EditDateFragment by id into its fields, and clears them again on unbind.
 * The constructor does the lookups, and the Unbinder it returns is what the fragment keeps and
 * calls in onDestroyView.
 */
package com.qualevia.mobile.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.bigkoo.pickerview.lib.WheelView;

public class EditDateFragment_ViewBinding implements Unbinder {
    private EditDateFragment target;

    @UiThread
    public EditDateFragment_ViewBinding(EditDateFragment target, View source) {
        this.target = target;

        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.wheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'wheelYear'", WheelView.class);
        target.wheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'wheelMonth'", WheelView.class);
        target.wheelDay = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'wheelDay'", WheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditDateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.confirm = null;
        target.wheelYear = null;
        target.wheelMonth = null;
        target.wheelDay = null;
    }
}

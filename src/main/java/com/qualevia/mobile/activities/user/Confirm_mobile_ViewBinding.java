/*
 * Wires Confirm_mobile's nine layout views into its fields. Taps on the back arrow, the get-code
 * text, the next text and the area-code row go to onViewClicked, which switches on the view id.
 * Each clickable view is also kept in a private field so unbind can remove its listener. unbind
 * may run once: it clears the activity fields, then detaches the four listeners and drops the kept
 * views.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class Confirm_mobile_ViewBinding implements Unbinder {
    private Confirm_mobile target;
    private View viewNewToolbarBack;
    private View viewGetCode;
    private View viewTvNext;
    private View viewAreaCode;

    @UiThread
    public Confirm_mobile_ViewBinding(Confirm_mobile target) {
        // Searches from the decor view, so setContentView must run first. Confirm_mobile.onCreate
        // calls ButterKnife.bind right after setting its layout, which creates this binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Confirm_mobile_ViewBinding(final Confirm_mobile target, View source) {
        this.target = target;

        View view;
        // A missing id fails at once with an IllegalStateException whose message is built from the
        // description string. castView throws the same way if the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
        target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
        viewNewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step. No reference is kept,
        // because there is no listener to remove later.
        target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getcode, "field 'getCode' and method 'onViewClicked'");
        target.getCode = Utils.castView(view, R.id.getcode, "field 'getCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onViewClicked'");
        target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", RelativeLayout.class);
        viewAreaCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvArea and tvNumber are written by onActivityResult and read by the click handler, so
        // they are bound as plain fields.
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Confirm_mobile target = this.target;
        // A second unbind throws here, because this.target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newToolbarBack = null;
        target.newToolbarTitle = null;
        target.etMobile = null;
        target.getCode = null;
        target.etNum = null;
        target.tvNext = null;
        target.areaCode = null;
        target.tvArea = null;
        target.tvNumber = null;

        // Removing the listeners means the kept views no longer reach the activity through the
        // debouncing listeners.
        viewNewToolbarBack.setOnClickListener(null);
        viewNewToolbarBack = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewAreaCode.setOnClickListener(null);
        viewAreaCode = null;
    }
}

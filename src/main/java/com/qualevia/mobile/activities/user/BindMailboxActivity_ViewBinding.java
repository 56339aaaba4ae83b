/*
 * Connects BindMailboxActivity's annotated fields to views found under a root view and wires the
 * clear button's click to clearContentClick; unbind reverses both. Only toolbarMenu and
 * clearContent are bound here, and the activity looks up its other views itself.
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

public class BindMailboxActivity_ViewBinding implements Unbinder {
    private BindMailboxActivity target;

    /**
     * Kept so unbind can remove the click listener from the clear button.
     */
    private View view2131296528;

    @UiThread
    public BindMailboxActivity_ViewBinding(BindMailboxActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindMailboxActivity_ViewBinding(final BindMailboxActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
        // The description string names both the field and the handler, and it is used in the error
        // raised if the view is absent.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        BindMailboxActivity target = this.target;
        // A second unbind call is an error, not a no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarMenu = null;
        target.clearContent = null;

        view2131296528.setOnClickListener(null);
        view2131296528 = null;
    }
}

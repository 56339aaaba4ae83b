/*
 * Binds EditClassActivity's toolbar menu text and clear icon, and sends taps on the clear icon to
 * clearContentClick. The toolbar menu gets no listener here because the activity attaches its own
 * onClick to it. unbind therefore removes only the clear icon's listener.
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

public class EditClassActivity_ViewBinding implements Unbinder {
    private EditClassActivity target;
    private View viewClearContent;

    @UiThread
    public EditClassActivity_ViewBinding(EditClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditClassActivity_ViewBinding(final EditClassActivity target, View source) {
        this.target = target;

        View view;
        // Bound as a plain field. A missing id or a view that is not a TextView still throws
        // IllegalStateException.
        target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
        target.clearContent = Utils.castView(view, R.id.clear_content, "field 'clearContent'", ImageView.class);
        viewClearContent = view;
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
        EditClassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind fail at the check above.
        this.target = null;

        target.toolbarMenu = null;
        target.clearContent = null;

        // Detaches only this listener. The listener the activity set on toolbarMenu stays in
        // place.
        viewClearContent.setOnClickListener(null);
        viewClearContent = null;
    }
}

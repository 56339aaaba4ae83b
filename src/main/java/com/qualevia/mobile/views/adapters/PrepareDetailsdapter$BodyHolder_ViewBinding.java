/*
 * Connects a PrepareDetailsdapter.BodyHolder's three view fields to the views with matching IDs
 * inside its row, and releases them in unbind. The constructor runs on the UI thread and fails if
 * a required view is missing or has another type.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class PrepareDetailsdapter$BodyHolder_ViewBinding implements Unbinder {
    private PrepareDetailsdapter.BodyHolder target;

    @UiThread
    public PrepareDetailsdapter$BodyHolder_ViewBinding(PrepareDetailsdapter.BodyHolder target, View source) {
        this.target = target;

        target.detailImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detailImg'", ImageView.class);
        target.detailName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detailName'", TextView.class);
        target.detailBoby = Utils.findRequiredViewAsType(source, R.id.detail_boby, "field 'detailBoby'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrepareDetailsdapter.BodyHolder target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailImg = null;
        target.detailName = null;
        target.detailBoby = null;
    }
}

/*
 * Binds ReplyPhotoActivity's toolbar, text input, list and send views by id, and sends clicks on
 * the back arrow and the send button to the activity's onClick. The clickable views are also kept
 * here so that unbind can remove their listeners. unbind then nulls every bound field and can be
 * called only once.
 */
package com.qualevia.mobile.activities.discussion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class ReplyPhotoActivity_ViewBinding implements Unbinder {
    private ReplyPhotoActivity target;

    private View newToolbarBackView;

    private View fasongView;

    @UiThread
    public ReplyPhotoActivity_ViewBinding(ReplyPhotoActivity target) {
        // Searches from the window's decor view, so the layout must already be set or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyPhotoActivity_ViewBinding(final ReplyPhotoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onClick'");
        target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
        newToolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
        // The cast fails if reply_photo is not an EditText; submit reads the typed reply from this
        // field.
        target.replyPhoto = Utils.findRequiredViewAsType(source, R.id.reply_photo, "field 'replyPhoto'", EditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fasong, "field 'fasong' and method 'onClick'");
        target.fasong = Utils.castView(view, R.id.fasong, "field 'fasong'", TextView.class);
        fasongView = view;
        // Both listeners call the same onClick, and the activity switches on the view id to either
        // finish or send.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyPhotoActivity target = this.target;
        // Nulling target before clearing the fields makes any second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newToolbarBack = null;
        target.newToolbarTitle = null;
        target.replyPhoto = null;
        target.rvList = null;
        target.fasong = null;

        // Clearing the listeners releases the anonymous listeners that capture the activity.
        newToolbarBackView.setOnClickListener(null);
        newToolbarBackView = null;
        fasongView.setOnClickListener(null);
        fasongView = null;
    }
}

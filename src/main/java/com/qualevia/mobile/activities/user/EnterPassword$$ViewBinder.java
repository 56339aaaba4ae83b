/*
 * Binds the views of a password-entry screen to fields of the target in the same way: each
 * required view is found by id, cast and stored, and the back and next buttons both send clicks to
 * target.onViewClicked. unbind nulls the five fields that bind sets.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class EnterPassword$$ViewBinder<T extends com.qualevia.mobile.activities.user.EnterPassword> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
        target.newToolbarBack = (ImageView) finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'"), R.id.new_toolbar_title, "field 'newToolbarTitle'");
        target.enterEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.enter_edit, "field 'enterEdit'"), R.id.enter_edit, "field 'enterEdit'");
        // This reuses the view local from the back button, and the listener goes on whichever view
        // it holds at that moment, so this lookup has to come before setOnClickListener.
        view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // hint gets no listener, so of the views bound here only back and next forward clicks.
        target.hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'");

    }

    @Override
    public void unbind(T target) {
        target.newToolbarBack = null;
        target.newToolbarTitle = null;
        target.enterEdit = null;
        target.tvNext = null;
        target.hint = null;
    }
}

/*
 * Fills the toolbarMenu and clearContent fields of a BindPhoneActivity from its layout and makes a
 * tap on the clear button call clearContentClick. bind requires both ids to be present. unbind
 * resets the two fields to null so the views can be freed.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class BindPhoneActivity$$ViewBinder<T extends com.qualevia.mobile.activities.user.BindPhoneActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.toolbarMenu = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu'"), R.id.toolbar_menu, "field 'toolbarMenu'");
		View view;
		// The description names both the field and the method, so a missing view reports both
		// uses.
		view = (View) finder.findRequiredView(source, R.id.clear_content, "field 'clearContent' and method 'clearContentClick'");
		target.clearContent = (ImageView) finder.castView(view, R.id.clear_content, "field 'clearContent'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.clearContentClick();
			}
		});
	}

	/**
	 * Only the fields are cleared here.
	 */
	@Override public void unbind(T target) {
		target.toolbarMenu = null;
		target.clearContent = null;
	}
}

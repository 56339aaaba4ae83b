/*
 * Binds the views of a mobile-confirmation screen to fields of the target and wires their click
 * handling, as a ButterKnife view binder. bind finds each view by its resource id in source, casts
 * it to the field's type and stores it. The back button, code button, next button and area-code
 * row all forward clicks to the single target.onViewClicked, which must tell them apart by the
 * view it receives. unbind clears those fields again, so it belongs after bind.
 */
package com.qualevia.mobile.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

public class Confirm_mobile$$ViewBinder<T extends Confirm_mobile> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception quoting this description when the id is absent from
        // source, so a layout lacking any of these ids stops binding there and the later fields
        // stay unset.
        view = (View) finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
        // castView takes its return type from the field being assigned, so no explicit cast is
        // needed here, and a view of the wrong class fails inside castView rather than later.
        target.newToolbarBack = finder.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.newToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'"), R.id.new_toolbar_title, "field 'newToolbarTitle'");
        target.etMobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
        view = (View) finder.findRequiredView(source, R.id.getcode, "field 'getCode' and method 'onViewClicked'");
        target.getCode = (TextView) finder.castView(view, R.id.getcode, "field 'getCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.etNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_num, "field 'etNum'"), R.id.et_num, "field 'etNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onViewClicked'");
        target.areaCode = (RelativeLayout) finder.castView(view, R.id.area_code, "field 'areaCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'"), R.id.tv_area, "field 'tvArea'");
        target.tvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    }

    @Override
    public void unbind(T target) {
        target.newToolbarBack = null;
        target.newToolbarTitle = null;
        target.etMobile = null;
        target.getCode = null;
        target.etNum = null;
        target.tvNext = null;

        // Every field assigned in bind is cleared, so the target no longer holds the views, though
        // the click listeners set in bind stay attached to them.
        target.areaCode = null;
        target.tvArea = null;
        target.tvNumber = null;
    }
}

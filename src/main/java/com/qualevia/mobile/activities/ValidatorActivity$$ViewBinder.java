/*
 * Copies views from an inflated layout into twelve fields of a ValidatorActivity, and later clears
 * those fields again. bind must run once the layout exists under source, and unbind clears the
 * same fields so that the activity no longer holds the views.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualevia.online.R;

/**
 * Generic over subclasses of ValidatorActivity, so one binder serves any activity that extends it
 * and inherits these fields.
 */
public class ValidatorActivity$$ViewBinder<T extends ValidatorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls: findRequiredView looks up the id under source and throws,
     * quoting the given field name, if no view is found; castView then casts that view to the
     * field's declared type, which is inferred from the assignment.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view variable is reused for every lookup, since each view only has to live
        // until its field is assigned.
        view = finder.findRequiredView(source, R.id.validator_tip, "field 'validatorTip'");
        target.validatorTip = finder.castView(view, R.id.validator_tip, "field 'validatorTip'");
        view = finder.findRequiredView(source, R.id.validator_num, "field 'validatorNum'");
        target.validatorNum = finder.castView(view, R.id.validator_num, "field 'validatorNum'");
        // The six numbered fields are bound to six separate ids, from validator_num_1 to
        // validator_num_6, in ascending order.
        view = finder.findRequiredView(source, R.id.validator_num_1, "field 'validatorNum1'");
        target.validatorNum1 = finder.castView(view, R.id.validator_num_1, "field 'validatorNum1'");
        view = finder.findRequiredView(source, R.id.validator_num_2, "field 'validatorNum2'");
        target.validatorNum2 = finder.castView(view, R.id.validator_num_2, "field 'validatorNum2'");
        view = finder.findRequiredView(source, R.id.validator_num_3, "field 'validatorNum3'");
        target.validatorNum3 = finder.castView(view, R.id.validator_num_3, "field 'validatorNum3'");
        view = finder.findRequiredView(source, R.id.validator_num_4, "field 'validatorNum4'");
        target.validatorNum4 = finder.castView(view, R.id.validator_num_4, "field 'validatorNum4'");
        view = finder.findRequiredView(source, R.id.validator_num_5, "field 'validatorNum5'");
        target.validatorNum5 = finder.castView(view, R.id.validator_num_5, "field 'validatorNum5'");
        view = finder.findRequiredView(source, R.id.validator_num_6, "field 'validatorNum6'");
        target.validatorNum6 = finder.castView(view, R.id.validator_num_6, "field 'validatorNum6'");
        view = finder.findRequiredView(source, R.id.resend_verification_code, "field 'resendVerificationCode'");
        target.resendVerificationCode = finder.castView(view, R.id.resend_verification_code, "field 'resendVerificationCode'");
        view = finder.findRequiredView(source, R.id.resend_layout, "field 'resendLayout'");
        target.resendLayout = finder.castView(view, R.id.resend_layout, "field 'resendLayout'");
        view = finder.findRequiredView(source, R.id.validator_timer, "field 'validatorTimer'");
        target.validatorTimer = finder.castView(view, R.id.validator_timer, "field 'validatorTimer'");
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
    }

    /**
     * Nulls exactly the twelve fields that bind sets, so a field added to bind must also be
     * cleared here or its view stays referenced.
     */
    @Override public void unbind(T target) {
        target.validatorTip = null;
        target.validatorNum = null;
        target.validatorNum1 = null;
        target.validatorNum2 = null;
        target.validatorNum3 = null;
        target.validatorNum4 = null;
        target.validatorNum5 = null;
        target.validatorNum6 = null;
        target.resendVerificationCode = null;
        target.resendLayout = null;
        target.validatorTimer = null;
        target.next = null;
    }
}

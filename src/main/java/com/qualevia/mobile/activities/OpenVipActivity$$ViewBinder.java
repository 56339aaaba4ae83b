/*
 * Connects an OpenVipActivity to its layout views. bind looks up each view by resource id in the
 * source through the ButterKnife finder, casts it to the target field's type and stores it in that
 * field. For the grade chooser, agreement and pay-now views, it also installs click listeners that
 * call the matching target method. unbind clears the same eleven fields, so it is meant to follow
 * a bind on the same target.
 */
package com.qualevia.mobile.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

/**
 * T is bounded by OpenVipActivity so the generated code can write that activity's view fields and
 * call its click methods directly.
 */
public class OpenVipActivity$$ViewBinder<T extends com.qualevia.mobile.activities.OpenVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each description string names the field, and later the method, that needs the id; the
        // finder uses it when reporting a missing or mistyped view.
        target.studentNumber = finder.castView((View) finder.findRequiredView(source, R.id.student_number, "field 'studentNumber'"), R.id.student_number, "field 'studentNumber'");
        // One lookup serves both the field assignment and the listener registration below; the
        // view variable is reused for the agreement and pay-now views.
        View view = (View) finder.findRequiredView(source, R.id.choose_grade, "field 'chooseGrade' and method 'onGradeClick'");
        target.chooseGrade = finder.castView(view, R.id.choose_grade, "field 'chooseGrade'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click's debounce
        // has reset, so onGradeClick is not re-entered by rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onGradeClick();
            }
        });
        target.topPanel = finder.castView((View) finder.findRequiredView(source, R.id.topPanel, "field 'topPanel'"), R.id.topPanel, "field 'topPanel'");
        // Stored without castView, so no type check happens here.
        target.studentGrade = finder.findRequiredView(source, R.id.student_grade, "field 'studentGrade'");
        target.studentGradeChoose = finder.castView((View) finder.findRequiredView(source, R.id.student_grade_choose, "field 'studentGradeChoose'"), R.id.student_grade_choose, "field 'studentGradeChoose'");
        target.timeDurationRadiogroup = finder.castView((View) finder.findRequiredView(source, R.id.time_duration_radiogroup, "field 'timeDurationRadiogroup'"), R.id.time_duration_radiogroup, "field 'timeDurationRadiogroup'");
        target.amountPay = finder.castView((View) finder.findRequiredView(source, R.id.amount_pay, "field 'amountPay'"), R.id.amount_pay, "field 'amountPay'");
        target.validityPeriod = finder.castView((View) finder.findRequiredView(source, R.id.validity_period, "field 'validityPeriod'"), R.id.validity_period, "field 'validityPeriod'");
        view = (View) finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'agreementOnClick'");
        target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.agreementOnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'payClick'");
        target.payNow = finder.castView(view, R.id.pay_now, "field 'payNow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.payClick();
            }
        });
        target.icArrow = finder.castView((View) finder.findRequiredView(source, R.id.ic_arrow, "field 'icArrow'"), R.id.ic_arrow, "field 'icArrow'");
    }

    /**
     * Only field references are cleared; the click listeners set in bind stay attached to their
     * views and still reference the target.
     */
    @Override
    public void unbind(T target) {

        target.studentNumber = null;
        target.chooseGrade = null;
        target.topPanel = null;
        target.studentGrade = null;
        target.studentGradeChoose = null;
        target.timeDurationRadiogroup = null;
        target.amountPay = null;
        target.validityPeriod = null;
        target.agreement = null;
        target.payNow = null;
        target.icArrow = null;
    }
}

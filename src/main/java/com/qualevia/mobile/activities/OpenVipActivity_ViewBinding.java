/*
 * Connects OpenVipActivity's annotated fields to views in its layout and routes taps on the grade
 * row, the agreement link and the pay button to onGradeClick, agreementOnClick and payClick. The
 * constructor does every lookup at once. unbind reverses that work by nulling the fields and
 * removing the three click listeners, whose views are kept in fields for this purpose.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  /**
   * Views that received click listeners, kept so that unbind can detach them.
   */
  private View view2131296510;

  private View view2131296350;

  private View view2131297161;

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing or the view has
    // the wrong type, instead of leaving the field null.
    target.studentNumber = Utils.findRequiredViewAsType(source, R.id.student_number, "field 'studentNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_grade, "field 'chooseGrade' and method 'onGradeClick'");
    target.chooseGrade = Utils.castView(view, R.id.choose_grade, "field 'chooseGrade'", LinearLayout.class);
    view2131296510 = view;
    // DebouncingOnClickListener filters out taps that arrive in quick succession before they reach
    // the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradeClick();
      }
    });
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.topPanel, "field 'topPanel'", LinearLayout.class);
    // studentGrade is looked up without a type cast because the field is declared as a plain View.
    target.studentGrade = Utils.findRequiredView(source, R.id.student_grade, "field 'studentGrade'");
    target.studentGradeChoose = Utils.findRequiredViewAsType(source, R.id.student_grade_choose, "field 'studentGradeChoose'", TextView.class);
    target.timeDurationRadiogroup = Utils.findRequiredViewAsType(source, R.id.time_duration_radiogroup, "field 'timeDurationRadiogroup'", RadioGroup.class);
    target.amountPay = Utils.findRequiredViewAsType(source, R.id.amount_pay, "field 'amountPay'", TextView.class);
    target.validityPeriod = Utils.findRequiredViewAsType(source, R.id.validity_period, "field 'validityPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'agreementOnClick'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'payClick'");
    target.payNow = Utils.castView(view, R.id.pay_now, "field 'payNow'", TextView.class);
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick();
      }
    });
    target.tuiFei = Utils.findRequiredViewAsType(source, R.id.tuifei, "field 'tuiFei'", TextView.class);
    target.icArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'icArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tuiFei = null;
    target.icArrow = null;

    // Listeners are removed from the stored views so those views no longer reach back into the
    // activity.
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
  }
}

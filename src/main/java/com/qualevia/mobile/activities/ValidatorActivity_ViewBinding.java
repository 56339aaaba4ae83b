/*
 * Looks up each view of ValidatorActivity by id, assigns it to the matching field, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, and
 * unbind may run only once per binding.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class ValidatorActivity_ViewBinding implements Unbinder {
  private ValidatorActivity target;

  @UiThread
  public ValidatorActivity_ViewBinding(ValidatorActivity target) {
    // Uses the whole window's decor view as the search root, so the layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidatorActivity_ViewBinding(ValidatorActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view is of another type, so layout and fields must stay in step.
    target.validatorTip = Utils.findRequiredViewAsType(source, R.id.validator_tip, "field 'validatorTip'", TextView.class);
    target.validatorNum = Utils.findRequiredViewAsType(source, R.id.validator_num, "field 'validatorNum'", TextView.class);
    target.validatorNum1 = Utils.findRequiredViewAsType(source, R.id.validator_num_1, "field 'validatorNum1'", EditText.class);
    target.validatorNum2 = Utils.findRequiredViewAsType(source, R.id.validator_num_2, "field 'validatorNum2'", EditText.class);
    target.validatorNum3 = Utils.findRequiredViewAsType(source, R.id.validator_num_3, "field 'validatorNum3'", EditText.class);
    target.validatorNum4 = Utils.findRequiredViewAsType(source, R.id.validator_num_4, "field 'validatorNum4'", EditText.class);
    target.validatorNum5 = Utils.findRequiredViewAsType(source, R.id.validator_num_5, "field 'validatorNum5'", EditText.class);
    target.validatorNum6 = Utils.findRequiredViewAsType(source, R.id.validator_num_6, "field 'validatorNum6'", EditText.class);
    target.resendVerificationCode = Utils.findRequiredViewAsType(source, R.id.resend_verification_code, "field 'resendVerificationCode'", TextView.class);
    target.resendLayout = Utils.findRequiredViewAsType(source, R.id.resend_layout, "field 'resendLayout'", LinearLayout.class);
    target.validatorTimer = Utils.findRequiredViewAsType(source, R.id.validator_timer, "field 'validatorTimer'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatorActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views along with this
    // binding's reference to the activity.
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

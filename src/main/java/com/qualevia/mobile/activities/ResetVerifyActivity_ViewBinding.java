/*
 * Connects the reset-verify screen's views to the activity with ButterKnife. Six fields are looked
 * up by id and type from a source view, and the area-code row is also wired to onViewClicked()
 * through a debouncing listener. A missing id or a view of another type throws in the constructor.
 * unbind nulls all seven fields, detaches the click listener and throws on a second call.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class ResetVerifyActivity_ViewBinding implements Unbinder {
  private ResetVerifyActivity target;

  /**
   * Kept apart from target.areaCode so unbind can still clear its listener after that field is
   * nulled.
   */
  private View viewAreaCode;

  @UiThread
  public ResetVerifyActivity_ViewBinding(ResetVerifyActivity target) {
    // Searches the whole window through its decor view, so the activity must have set its content
    // view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetVerifyActivity_ViewBinding(final ResetVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onViewClicked'");
    target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", RelativeLayout.class);
    viewAreaCode = view;
    // Repeat taps that arrive before the debounce resets are dropped, so one burst of taps opens
    // the selector only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvRegister = null;
    target.tvArea = null;
    target.tvNumber = null;
    target.areaCode = null;

    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
  }
}

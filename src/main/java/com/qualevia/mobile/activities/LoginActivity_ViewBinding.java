/*
 * Finds the login layout's views and fills LoginActivity's fields. Taps on the area code row, the
 * toolbar back button and the register text all go to the one handler onViewClicked, which tells
 * them apart by the view it receives. Those three views are also kept here so unbind can detach
 * their listeners; the other views are only assigned. unbind may be called once.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the two view fields below serve the
   * same purpose.
   */
  private View viewAreaCode;

  private View viewToolbarBack;

  private View viewRegist;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView splits lookup and cast, so the plain View can take the
    // listener while the field gets the typed RelativeLayout. Either step throws if the id is
    // missing or the type differs.
    view = Utils.findRequiredView(source, R.id.area_code, "field 'areaCode' and method 'onViewClicked'");
    target.areaCode = Utils.castView(view, R.id.area_code, "field 'areaCode'", RelativeLayout.class);
    viewAreaCode = view;
    // DebouncingOnClickListener drops a further tap that arrives before the current one has
    // settled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it; each of the three views calls
        // the same method and passes itself as v.
        target.onViewClicked(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.loginRe1 = Utils.findRequiredViewAsType(source, R.id.login_re1, "field 'loginRe1'", RelativeLayout.class);
    target.loginRe2 = Utils.findRequiredViewAsType(source, R.id.login_re2, "field 'loginRe2'", RelativeLayout.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLogin'", TextView.class);
    target.oauthLogin = Utils.findRequiredViewAsType(source, R.id.oauth_login, "field 'oauthLogin'", TableLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "field 'regist' and method 'onViewClicked'");
    target.regist = Utils.castView(view, R.id.regist, "field 'regist'", TextView.class);
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resetpass = Utils.findRequiredViewAsType(source, R.id.resetpass, "field 'resetpass'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Repeat calls throw here, because the first unbind left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaCode = null;
    target.tvArea = null;
    target.tvNumber = null;
    target.loginRe1 = null;
    target.loginRe2 = null;
    target.phoneLogin = null;
    target.oauthLogin = null;
    target.toolbarBack = null;
    target.regist = null;
    target.resetpass = null;
    target.checkbox = null;

    // Removing the listeners means the views stop calling onViewClicked on an activity whose
    // fields are now null, and they no longer hold the activity.
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
  }
}

/*
 * Lets the signed-in user change their password. onClick checks the old, new and confirmation
 * fields in order, showing the first failure in one of two tip views, then calls changePassword
 * with the current user's id. On success it hides the keyboard, saves the new password in prefs
 * under the same "key_pass_word" key BindAccountActivity writes, sets RESULT_OK and finishes.
 */
package com.qualevia.mobile.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import common.lib.core.util.PrefsUtils;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;

import rx.Subscriber;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {


    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView oldPasswordTip;
    private TextView newPasswordTip;
    /**
     * Kept as a field so the success callback can save the value that was sent.
     */
    String newPassword;
    /**
     * Read from the "type" extra with default 1.
     */
    int type;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        type = getIntent().getIntExtra("type",1);
        ImageView back = (ImageView) findViewById(R.id.new_toolbar_back);
        TextView title = (TextView) findViewById(R.id.new_toolbar_title);
        title.setText("修改密码");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oldPasswordInput = (EditText) findViewById(R.id.et_old);
        newPasswordInput = (EditText) findViewById(R.id.et_new1);
        confirmPasswordInput = (EditText) findViewById(R.id.et_new2);
        TextView save = (TextView) findViewById(R.id.tv_save);
        save.setOnClickListener(this);
        oldPasswordTip = (TextView) findViewById(R.id.tv_tip1);
        newPasswordTip = (TextView) findViewById(R.id.tv_tip2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Removes the window background drawable, leaving only the layout's own background to
        // draw.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            String oldPassword = oldPasswordInput.getText().toString();
            newPassword = newPasswordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();

            // Checks run in order and stop at the first failure, so at most one message per tip
            // view shows; an empty old field shows "请填写".
            if (oldPassword.length() < 1) {
                oldPasswordTip.setVisibility(View.VISIBLE);
                oldPasswordTip.setText("请填写");
                return;
            }
            if (TextUtils.isEmpty(oldPassword)) {
                oldPasswordTip.setVisibility(View.VISIBLE);
                oldPasswordTip.setText("请填写旧密码");
                return;
            } else {
                // The old-password tip is hidden only once the old field passes.
                oldPasswordTip.setVisibility(View.GONE);
            }
            if (newPassword.length() < 1) {
                newPasswordTip.setVisibility(View.VISIBLE);
                newPasswordTip.setText("请填写新密码");
                return;
            }

            // Acceptance is decided by StringUtils2.isValidPassword; the tip text is the format
            // shown to the user.
            if (!StringUtils2.isValidPassword(newPassword)) {
                newPasswordTip.setVisibility(View.VISIBLE);
                newPasswordTip.setText("格式不正确，请输入8-16位数字和字母组合");
                return;
            }

            if (confirmPassword.length() < 1) {
                newPasswordTip.setVisibility(View.VISIBLE);
                newPasswordTip.setText("请填写再次新密码");
                return;
            }

            // Exact, case-sensitive match: "abc12345" against "Abc12345" fails.
            if (!newPassword.equals(confirmPassword)) {
                newPasswordTip.setVisibility(View.VISIBLE);
                newPasswordTip.setText("两次密码不一致");
                return;
            }
            // All checks passed; the request is sent with the user id, the new password and then
            // the old one.
            newPasswordTip.setVisibility(View.GONE);

            //设置密码
            ApiRequests.changePassword(SessionManager.getInstance().getUser().user_id, newPassword, oldPassword).compose(bindSchedulers())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the message is shown and the screen stays open with its
                            // inputs intact.
                            showTip(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean pass) {
                            // peekDecorView can return null when the window has no decor yet, so
                            // the keyboard is hidden only when a view exists.
                            View view = getWindow().peekDecorView();
                            if (view != null) {
                                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                //隐藏软键盘
                            }
                            // 保存账户信息
                            PrefsUtils.putString(ChangePasswordActivity.this, "key_pass_word", newPassword, "QualeVia_Prefs");
                            // RESULT_OK tells the caller the change succeeded before this screen
                            // closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
        }
    }
}

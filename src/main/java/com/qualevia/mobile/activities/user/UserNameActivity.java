/*
 * Edits the signed-in user's name on a clone of the session user. While typing, the toolbar save
 * item is enabled only when the text is non-empty and passes StringUtils2.isValidUserName, and the
 * clear icon shows only while there is text. Saving checks the trimmed name again and shows a
 * confirmation dialog warning that the name cannot be changed after submission. It then sends the
 * name through ApiRequests.submitAnswer. Only a successful response writes the clone back to
 * SessionManager, posts a USER_INFO_CHANGE StatusEvent and finishes with RESULT_OK.
 */
package com.qualevia.mobile.activities.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;

import rx.Subscriber;

public class UserNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;

    @BindView(R.id.clear_content)
    ImageView clearContent;
    /**
     * Looked up in initToolbar rather than bound, so it is null until initToolbar has run; the
     * text watcher, the clear click and saving all rely on it.
     */
    private EditText nameEditText;

    /**
     * A clone of the session user; the session copy is replaced with it only after the server
     * accepts the new name, so cancelling the dialog or a failed request leaves the session user
     * unchanged.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitle(R.drawable.title_back, "用户名");
        user = (User) SessionManager.getInstance().getUser().clone();
        nameEditText = (EditText) findViewById(R.id.et_content);
        toolbarMenu.setOnClickListener(this);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setText("保存");
        nameEditText.setText(user.user_name);
        // The initial state checks the trimmed text, so a stored name of only spaces starts with
        // save disabled, while a name that trims to a valid one enables it.
        if (nameEditText.getText().toString().trim().length() < 1) {
            toolbarMenu.setEnabled(false);
        } else {
            if (StringUtils2.isValidUserName(nameEditText.getText().toString().trim())) {
                toolbarMenu.setEnabled(true);
            } else {
                toolbarMenu.setEnabled(false);
            }
        }

        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            clearContent.setVisibility(View.INVISIBLE);
        } else {
            clearContent.setVisibility(View.VISIBLE);
        }
        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While typing, the untrimmed text is validated, but saveUserName validates the
                // trimmed text, so the two checks can differ when the text has surrounding spaces;
                // only the check in saveUserName decides whether anything is sent.
                if (s.length() > 0) {
                    if (StringUtils2.isValidUserName(s.toString())) {
                        toolbarMenu.setEnabled(true);
                    } else {
                        toolbarMenu.setEnabled(false);
                    }
                } else {
                    toolbarMenu.setEnabled(false);
                }
                if (TextUtils.isEmpty(s)) {
                    clearContent.setVisibility(View.INVISIBLE);
                } else {
                    clearContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.clear_content)
    public void clearContentClick() {
        // Setting empty text fires onTextChanged, which disables save and hides this icon.
        nameEditText.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_menu:
                saveUserName();
                break;
            default:
                break;
        }
    }

    private void saveUserName() {
        // Validated again because the button state is only a reflection of the watcher; an invalid
        // name returns silently with no message.
        final String name = nameEditText.getText().toString().trim();
        if (!StringUtils2.isValidUserName(name)) {
            return;
        }
        // The negative button has no listener, so it only dismisses the dialog and nothing is
        // submitted.
        new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
                .setMessage("提交后无法更改，确认继续？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The clone takes the new name before the request, so after an error the clone
                // holds it but the session user does not.
                user.user_name = name;
                ApiRequests.submitAnswer(user.user_id, user.user_name).compose(bindSchedulers())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error only shows its message; the activity stays open so the
                                // user can try again.
                                UserNameActivity.this.showTip(e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean response) {
                                // Reached only on a successful emission; listeners of
                                // USER_INFO_CHANGE then find the updated user in SessionManager.
                                SessionManager.getInstance().setUser(user);
                                EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                UserNameActivity.this.setResult(Activity.RESULT_OK);
                                UserNameActivity.this.finish();
                            }
                        });
            }
        }).setNegativeButton("取消", null).show();
    }

}

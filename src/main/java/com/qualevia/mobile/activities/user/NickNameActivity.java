/*
 * Edits the user's nickname on a clone of the session user, committing the change locally only
 * after the server accepts it. initToolbar looks up the views, fills the field with the current
 * nickname, and keeps the save menu, the tip and the clear icon in step with nickname validity. It
 * reads the bound toolbarMenu and clearContent, so the binding must run first. Saving sends the
 * full profile map, and on success it stores the copy as the session user and posts
 * USER_INFO_CHANGE.
 */
package com.qualevia.mobile.activities.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 编辑昵称
 */

public class NickNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;
    @BindView(R.id.clear_content)
    ImageView clearContent;
    private EditText contentEdit;
    private TextView tipView;
    private User userCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitle(R.drawable.title_back, "编辑昵称");
        // The clone isolates edits, so leaving the screen or a failed request leaves the session
        // user as it was.
        userCopy = (User) SessionManager.getInstance().getUser().clone();
        contentEdit = (EditText) findViewById(R.id.et_content);
        tipView = (TextView) findViewById(R.id.tv_tip);
        toolbarMenu.setOnClickListener(this);
        toolbarMenu.setText("保存");
        contentEdit.setText(userCopy.nick_name);
        // Initial state: empty text disables save and hides the tip and clear icon, a valid
        // nickname enables save, and an invalid one disables save and shows the tip.
        if (contentEdit.getText().toString().trim().length() < 1) {
            toolbarMenu.setEnabled(false);
            tipView.setVisibility(View.INVISIBLE);
            clearContent.setVisibility(View.INVISIBLE);
        } else if (StringUtils2.isValidNickName(contentEdit.getText().toString().trim())) {
            toolbarMenu.setEnabled(true);
            tipView.setVisibility(View.INVISIBLE);
            clearContent.setVisibility(View.VISIBLE);
        } else {
            toolbarMenu.setEnabled(false);
            tipView.setVisibility(View.VISIBLE);
            clearContent.setVisibility(View.VISIBLE);
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The live check uses the untrimmed text, so "  " counts as non-empty and is
                // validated with its spaces, while saveNickName trims before validating.
                if (s.length() > 0) {
                    if (StringUtils2.isValidNickName(s.toString())) {
                        toolbarMenu.setEnabled(true);
                        tipView.setVisibility(View.INVISIBLE);
                    } else {
                        toolbarMenu.setEnabled(false);
                        tipView.setVisibility(View.VISIBLE);
                    }
                    clearContent.setVisibility(View.VISIBLE);
                } else {
                    toolbarMenu.setEnabled(false);
                    tipView.setVisibility(View.INVISIBLE);
                    clearContent.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.clear_content)
    public void clearContentClick() {
        // Clearing the text fires onTextChanged, which disables save and hides the clear icon.
        contentEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                saveNickName();
                break;
        }

    }

    private void saveNickName() {
        String nick_name = contentEdit.getText().toString().trim();
        // The trimmed nickname is validated again before sending, so an invalid value never
        // reaches the server.
        if (!StringUtils2.isValidNickName(nick_name)) {
            return;
        }

        userCopy.nick_name = nick_name;
        // The other profile fields are sent too. Sex goes as a string, and birthday as epoch
        // milliseconds only when it is set.
        Map map = new HashMap();
        map.put("nick_name", userCopy.nick_name);
        map.put("sex", "" + userCopy.sex);
        map.put("full_name", userCopy.full_name);
        if (userCopy.birthday != null){
            map.put("birthday", ""+userCopy.birthday.getTime());
        }
        ApiRequests.updateUserInfo(map).compose(this.bindSchedulers()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On error the screen stays open and the session user is not replaced.
                showTip(e.getMessage());
            }

            @Override
            public void onNext(Integer ret) {
                // Coins are added only when the result is exactly 1; for example, total_coin 50
                // becomes 60 for ret 1, while ret 2 leaves 50.
                if (ret == 1) {
                    userCopy.total_coin += 10;
                }
                // The session user is replaced after the server responds, and the posted event
                // lets other screens reload the profile.
                SessionManager.getInstance().setUser(userCopy);
                EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                finish();
            }
        });
    }
}

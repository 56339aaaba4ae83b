/*
 * Edits the user's full name on a clone of the session user, so nothing changes locally until the
 * server accepts the update. initToolbar looks up the views, fills the field with the current
 * name, and keeps the save menu, the validation tip and the clear icon in step with the trimmed
 * text's validity. It reads the bound toolbarMenu and clearContent, so the binding must be in
 * place before it runs. Saving sends the full profile map, and on success it stores the copy as
 * the session user and posts USER_INFO_CHANGE.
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
 * 编辑姓名
 */

public class FullNameActivity extends BaseActivity implements View.OnClickListener {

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
        setContentView(R.layout.activity_full_name);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitle(R.drawable.title_back, "编辑姓名");
        // Working on a clone keeps the session user untouched if the request fails or the user
        // leaves without saving.
        userCopy = (User) SessionManager.getInstance().getUser().clone();
        contentEdit = (EditText) findViewById(R.id.et_content);
        tipView = (TextView) findViewById(R.id.tv_tip);
        toolbarMenu.setText("保存");
        toolbarMenu.setOnClickListener(this);

        contentEdit.setText(userCopy.full_name);
        // Three states exist: empty text disables save and hides both the tip and the clear icon,
        // valid text enables save, and invalid text disables save but shows the tip. The clear
        // icon is visible in both non-empty cases.
        if (contentEdit.getText().toString().trim().length() < 1) {
            toolbarMenu.setEnabled(false);
            tipView.setVisibility(View.INVISIBLE);
            clearContent.setVisibility(View.INVISIBLE);
        } else if (StringUtils2.isValidFullName(contentEdit.getText().toString().trim())) {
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
                // The same three-state rule is applied on each edit to the trimmed text, so "  "
                // behaves like an empty field.
                if (s.toString().trim().length() > 0) {
                    if (StringUtils2.isValidFullName(s.toString().trim())) {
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
        // Setting empty text fires onTextChanged, which then disables save and hides the clear
        // icon.
        contentEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                saveFullName();
                break;
        }
    }

    private void saveFullName() {
        String full_name = contentEdit.getText().toString().trim();
        // Validity is checked again here, so an invalid name is never sent, even if the menu is
        // somehow clicked.
        if (!StringUtils2.isValidFullName(full_name)) {
            return;
        }
        userCopy.full_name = full_name;
        // The update sends the other profile fields along with the name. Sex is sent as a string,
        // and birthday as epoch milliseconds only when it is set; otherwise the key is omitted.
        Map map = new HashMap();
        map.put("full_name", userCopy.full_name);
        map.put("sex", "" + userCopy.sex);
        map.put("nick_name",userCopy.nick_name);
        if (userCopy.birthday != null){
            map.put("birthday", ""+userCopy.birthday.getTime());
        }
        ApiRequests.updateUserInfo(map).compose(this.bindSchedulers()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On error the activity stays open and the session user is unchanged, although the
                // copy already holds the new name.
                showTip(e.getMessage());
            }

            @Override
            public void onNext(Integer ret) {
                // Any nonzero result adds 10 coins locally; for example, ret 1 with total_coin 50
                // leaves 60, and ret 0 leaves 50.
                if (ret != 0) {
                    userCopy.total_coin += 10;
                }
                // The session user is replaced only after the server returns a result, and the
                // event lets other screens reload the profile.
                SessionManager.getInstance().setUser(userCopy);
                EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                finish();
            }
        });
    }
}

/*
 * Edits the signed-in user's class name on a clone of the session user and saves it through
 * updateUserInfo. The toolbar save item is enabled only while StringUtils2.isValidName accepts the
 * text. The clear icon is visible only while the field is non-empty. After the server responds,
 * its integer result may raise the copy's coin total. The copy then replaces the session user, a
 * USER_INFO_CHANGE event is posted and the screen closes.
 */
package com.qualevia.mobile.activities.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

public class EditClassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.clear_content)
    ImageView clearContent;
    @BindView(R.id.toolbar_menu)
    TextView  toolbarMenu;
    private User  userCopy;
    private EditText classNameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_class);

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitle(R.drawable.title_back, "班级信息");
        // All edits go to this copy. It is handed to SessionManager only in onNext, after the
        // server has accepted the change.
        userCopy = (User) SessionManager.getInstance().getUser().clone();
        classNameInput = findViewById(R.id.et_content);
        toolbarMenu.setText("保存");
        classNameInput.setText(userCopy.class_name);
        toolbarMenu.setOnClickListener(this);

        // The text watcher is attached only after setText, so the starting states of the clear
        // icon and the save button are set here by hand.
        if (TextUtils.isEmpty(classNameInput.getText().toString())) {
            clearContent.setVisibility(View.INVISIBLE);
        } else {
            clearContent.setVisibility(View.VISIBLE);
        }


        if (StringUtils2.isValidName(classNameInput.getText().toString().trim())) {
            toolbarMenu.setEnabled(true);
        } else {
            toolbarMenu.setEnabled(false);
        }

        classNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher checks the raw text, while the initial check and saveClassName check
                // the trimmed text. Leading or trailing spaces can therefore give a different
                // result here.
                if (StringUtils2.isValidName(s.toString())) {
                    toolbarMenu.setEnabled(true);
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
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick(R.id.clear_content)
    public void clearContentClick() {
        // Setting empty text triggers the watcher, which hides the icon and runs the name check
        // again for the save button.
        classNameInput.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_menu) {
            saveClassName();
        }
    }

    private void saveClassName() {
        String className = classNameInput.getText().toString().trim();
        // Checks the trimmed name again, so a name that passed the watcher's untrimmed check is
        // still rejected if trimming makes it invalid.
        if (!StringUtils2.isValidName(className)) {
            return;
        }
        // The copy changes before the request is sent. If the request fails, the copy keeps the
        // new name and a second save sends it again.
        userCopy.class_name = className;

        Map<String, String> parms = new HashMap<>();

        parms.put("class_name", userCopy.class_name);

        ApiRequests.updateUserInfo(parms).compose(bindSchedulers())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer i) {
                        // a non-zero result grants 10 coins
                        if (i != 0) {
                            // For example, a total_coin of 50 becomes 60 on the copy. The coin
                            // count is not sent to the server here.
                            userCopy.total_coin += 10;
                        }
                        // The session user is replaced before the event is posted and before the
                        // screen closes.
                        SessionManager.getInstance().setUser(userCopy);
                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                        finish();
                    }
                });
    }
}

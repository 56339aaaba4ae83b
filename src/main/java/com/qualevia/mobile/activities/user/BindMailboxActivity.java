/*
 * Runs a two-step flow that binds an email address to the signed-in user. In step one it checks
 * the typed address and asks the server for a verification code. In step two it compares the typed
 * code with the code the server returned, then saves the address. The codeSent flag selects the
 * step, and updateStep switches the title, texts and hint. The input's tag carries the address
 * from step one into step two. finish is overridden so that leaving during step two goes back to
 * step one. On success, the edited copy of the user replaces the session user and a status event
 * announces the change.
 */
package com.qualevia.mobile.activities.user;

import android.content.Intent;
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

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.IndexedLabel;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class BindMailboxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The toolbar text also serves as the next/confirm button, and its clicks go to onClick; the
     * companion binding class fills this field.
     */
    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;
    /**
     * Clear button, shown only while the input has text; clicking it runs clearContentClick.
     */
    @BindView(R.id.clear_content)
    ImageView clearContent;
    /**
     * Holds the email address in step one and the code in step two; its tag keeps the address the
     * code was sent to.
     */
    private EditText contentInput;
    private TextView tipPrimary;
    private TextView tipSecondary;
    /**
     * Clone of the session user that receives the new email and any coin bonus; it replaces the
     * session user only after the server accepts the update.
     */
    private User userCopy;
    /**
     * True while the code-entry step is shown; it changes only through updateStep or just before
     * the final finish.
     */
    private boolean codeSent;
    /**
     * Code returned by the verify-code request; the typed code is compared with it by exact string
     * equality after trimming.
     */
    private String expectedCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mailbox);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // Cloned here so edits stay off the session user until the server confirms; a user must
        // already be in the session.
        userCopy = (User) SessionManager.getInstance().getUser().clone();
        setNavigationIconAndTitle(R.drawable.title_back, "绑定邮箱");
        tipPrimary = findViewById(R.id.tv_tip1);
        tipSecondary = findViewById(R.id.tv_tip2);

        toolbarMenu.setOnClickListener(this);
        toolbarMenu.setText("下一步");

        contentInput = findViewById(R.id.et_content);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the clear icon whenever the field becomes empty, including after
                // clearContentClick or a step change empties it.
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
        // Starts in step one; no tag has been set yet, so the input is not prefilled.
        updateStep(false);
    }

    /**
     * Calls the base finish directly, skipping the step check, so the screen closes whichever step
     * is shown.
     */
    @Override
    public void onFinishEvent(IndexedLabel e) {
        super.finish();
    }

    @OnClick(R.id.clear_content)
    public void clearContentClick() {
        contentInput.setText("");
    }

    /**
     * In step two, back navigation or finish returns to the address step with the address
     * restored; only in step one does the activity close.
     */
    @Override
    public void finish() {
        if (codeSent) {
            updateStep(false);
        } else {
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_menu) {
            if (codeSent) { // check verify code
                String code = contentInput.getText().toString().trim();
                if (code.length() < 1) {
                    tipSecondary.setVisibility(View.VISIBLE);
                    tipSecondary.setText("验证码不能为空");
                } else {
                    // If the server returned "4821" and the user typed " 4821 ", trimming makes
                    // them equal and the update is sent; "482" shows the wrong-code tip and stays
                    // in step two.
                    if (code.equals(expectedCode)) {
                        tipSecondary.setVisibility(View.INVISIBLE);
                        // The address is read from the tag set when the code was requested,
                        // because the input now holds the code.
                        userCopy.email = contentInput.getTag().toString();
                        Map<String, String> params = new HashMap<>();
                        params.put("email", userCopy.email);
                        ApiRequests.updateUserInfo(params)
                                .compose(bindSchedulers())
                                .subscribe(new Subscriber<Integer>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showTip(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(Integer response) {
                                        boolean coinIncreased = false;
                                        // A non-zero response grants a bonus: a total_coin of 50
                                        // becomes 60 and the result carries coin=true; zero leaves
                                        // the coins unchanged and coin=false.
                                        if (response != 0) {
                                            userCopy.total_coin += 10;
                                            coinIncreased = true;
                                        }
                                        SessionManager.getInstance().setUser(userCopy);
                                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                        setResult(RESULT_OK, new Intent()
                                                .putExtra("coin", coinIncreased)
                                                .putExtra("email", userCopy.email));
                                        // Cleared first so the overridden finish closes the
                                        // activity instead of going back to step one.
                                        codeSent = false;
                                        finish();
                                    }
                                });
                    } else {
                        tipSecondary.setVisibility(View.VISIBLE);
                        tipSecondary.setText("验证码错误");
                    }
                }
            } else {
                // Step one runs its checks in order: empty, equal to the currently bound address,
                // then email format; the first failure shows its tip and sends no request.
                String email = contentInput.getText().toString().trim();
                if (email.length() < 1) {
                    tipSecondary.setVisibility(View.VISIBLE);
                    tipSecondary.setText("邮箱不能为空");
                } else if (email.equals(SessionManager.getInstance().getUser().email)) {
                    tipSecondary.setVisibility(View.VISIBLE);
                    tipSecondary.setText("此邮箱已绑定");
                } else if (!StringUtils2.isEmail(email)) {
                    tipSecondary.setVisibility(View.VISIBLE);
                    tipSecondary.setText("请输入正确的邮箱格式");
                } else {
                    tipSecondary.setVisibility(View.INVISIBLE);
                    // Saved before the request so step two and the final update can still read the
                    // address after the field is cleared.
                    contentInput.setTag(email);
                    ApiRequests.requestVerifyCode(2, 1, "", email)
                            .compose(bindSchedulers())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgress();
                                }

                                @Override
                                public void onCompleted() {
                                    dismissProgress();
                                }

                                @Override
                                public void onNext(String response) {
                                    // Stored for the comparison in step two; updateStep(true) then
                                    // empties the input so the code can be typed.
                                    expectedCode = response;
                                    dismissProgress();
                                    updateStep(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the screen stays in step one with the typed
                                    // address still in place.
                                    showTip(e.getMessage());
                                    dismissProgress();
                                }
                            });
                }
            }
        }
    }

    /**
     * With sent true, it shows the address from the tag and empties the input. With false, it
     * shows the session user's current binding and refills the input from the tag if one was
     * saved. Both paths hide the secondary tip.
     */
    private void updateStep(boolean sent) {
        codeSent = sent;
        if (codeSent) {
            setNavigationIconAndTitle(R.drawable.title_back, "邮箱验证码");
            tipPrimary.setText("已发送验证码到" + contentInput.getTag());
            contentInput.setHint("请输入验证码");
            toolbarMenu.setText("确定");
            contentInput.setText("");
        } else {
            setNavigationIconAndTitle(R.drawable.title_back, "绑定邮箱");
            // Only a stored value that passes the email check counts as already bound; anything
            // else shows the not-bound text.
            if (StringUtils2.isEmail(SessionManager.getInstance().getUser().email)) {
                tipPrimary.setText("已绑定" + SessionManager.getInstance().getUser().email);
            } else {
                tipPrimary.setText("还未绑定邮箱");
            }
            contentInput.setHint("请输入要绑定的邮箱");
            toolbarMenu.setText("下一步");
            if (contentInput.getTag() != null) {
                contentInput.setText(contentInput.getTag().toString());
            }
        }
        tipSecondary.setVisibility(View.INVISIBLE);
    }
}

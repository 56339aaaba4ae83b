/*
 * Shows the logged-in user's account details and sends each account row to its edit screen, or for
 * the WeChat row to an in-place unbind request. onViewCreated takes a deep copy of the session
 * user into the user field, finds the views and fills them through refreshUserInfo. Two EventBus
 * subscriptions later replace that copy, or adjust the phone text, when a USER_INFO_CHANGE status
 * event arrives. onClick starts activities with the request codes below. onActivityResult answers
 * a RESULT_OK from them with a confirmation dialog.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.online.R;
import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;
import com.longsh.optionframelibrary.OptionMaterialDialog;

public class AccountManagementFragment extends BaseFragment implements View.OnClickListener {

    public static final String ACCOUNT_PAGE_TAG = "person_account_management";

    /**
     * Request codes handed to ActivityLauncher with getActivity() and matched again in
     * onActivityResult; each must stay distinct or a result would show the wrong confirmation.
     */
    private static final int REQUEST_CHANGE_USER_NAME = 1000;
    private static final int REQUEST_BIND_PHONE = 1001;
    private static final int REQUEST_BIND_EMAIL = 1002;
    private static final int REQUEST_CHANGE_PASSWORD = 1003;
    private static final int REQUEST_CHANGE_PHONE = 1004;
    /**
     * Deep copy of the session user, set in onViewCreated and replaced on each USER_INFO_CHANGE
     * event. It stays null when no user is logged in; then refreshUserInfo changes nothing and the
     * name and phone rows ignore clicks.
     */
    private User user;

    private ImageView arrowImage;
    private TextView userNameText;
    private TextView numText;
    private TextView emailText;
    private TextView phoneText;
    private TableRow wechatRow;

    /**
     * Fills the views from the user copy. It only ever sets text or shows views and never clears
     * them, so a field that becomes empty keeps its old text. The phone label gets its unbound
     * text only through the code 200 event in onViewCreated. Must run after the view fields are
     * found.
     */
    private void refreshUserInfo() {
        if (user != null) {
            if (!StringUtils2.isEmpty(user.user_name)) {
                // A non-empty name hides the arrow, matching onClick, which opens the name editor
                // only while the name is empty.
                arrowImage.setVisibility(View.INVISIBLE);
            }
            // Concatenating with an empty string makes setText receive a CharSequence; a bare int
            // would be read as a resource id.
            numText.setText(user.user_num + "");
            if (!StringUtils2.isEmpty(user.user_name)) {
                userNameText.setText(user.user_name);
            }
            if (!StringUtils2.isEmpty(user.email)) {
                emailText.setText(user.email);
            }
            // The phone counts as bound when the copy's phone_num is non-empty and the session
            // user's phone_num is not "0"; the tr_phone case in onClick uses the same test to pick
            // bind or change.
            if (!StringUtils2.isEmpty(user.phone_num) && !"0".equals(SessionManager.getInstance().getUser().phone_num)) {
                phoneText.setText("已绑定");
            }
            // The WeChat row is revealed only when the bind status is non-empty and not "0"; in
            // this class only a successful unbind hides it again.
            if (!StringUtils2.isEmpty(user.wechatBindStatus) && !"0".equals(SessionManager.getInstance().getUser().wechatBindStatus)) {
                wechatRow.setVisibility(View.VISIBLE);
            }

        }
    }

    public static AccountManagementFragment newInstance() {
        return new AccountManagementFragment();
    }

    /**
     * Asks for confirmation and, on the positive button, calls unbindWeChat with the user's id.
     * The dialog stays open until the request fails or answers, and is dismissed in both cases.
     */
    private void showUnbindDialog() {
        final OptionMaterialDialog dialog = new OptionMaterialDialog(getActivity());
        dialog.setTitle("提醒").setTitleTextColor(R.color.message_noread_color).setTitleTextSize(22.5f)
                .setMessage("解除绑定后，您将不能使用此微信号登录。")
                .setMessageTextColor(R.color.message_noread_color).setMessageTextSize(14.0f)
                .setPositiveButtonTextColor(R.color.Netifi).setNegativeButtonTextColor(R.color.ok).setPositiveButtonTextSize(14.0f).setNegativeButtonTextSize(14.0f).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Work is subscribed on a new thread. The last observeOn moves onNext and
                        // onError to the main thread, so the views and the dialog can be touched
                        // there; the io observeOn before it is superseded.
                        MainApiHolder.getApi().unbindWeChat(String.valueOf(user.user_id), String.valueOf(user.user_id))
                                .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.Subscriber<ResultModels>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showHostMessage("解绑失败");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNext(ResultModels resultModels) {
                                        dialog.dismiss();
                                        // The payload is cast to String, so data of another type
                                        // throws ClassCastException here. Only "1" counts as
                                        // success; any other value, including null, reports
                                        // failure.
                                        String unbindWeChatStatus = (String) resultModels.getData();
                                        if ("1".equals(unbindWeChatStatus)) {
                                            showHostMessage("解绑成功");
                                            // Only the row is hidden; the user copy and the
                                            // session user keep their old bind status.
                                            wechatRow.setVisibility(View.GONE);
                                        } else {
                                            showHostMessage("解绑失败");
                                        }
                                    }
                                });
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).show();
    }

    @Override
    public String getTitle() {
        return MobileApplication.getInstance().getString(R.string.account_management);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored. A successful name change shows nothing here;
        // each of the other four codes shows a one-button confirmation.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHANGE_USER_NAME:
                    break;
                case REQUEST_BIND_PHONE:
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功绑定手机!").setPositiveButton("知道了", null).show();
                    break;
                case REQUEST_BIND_EMAIL:
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功绑定邮箱!").setPositiveButton("知道了", null).show();
                    break;
                case REQUEST_CHANGE_PASSWORD:
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功修改密码!").setPositiveButton("知道了", null).show();
                    break;
                case REQUEST_CHANGE_PHONE:
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功修改手机!").setPositiveButton("知道了", null).show();
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are looked up in onViewCreated, not here.
        return inflater.inflate(R.layout.fragment_person_account_management, container, false);
    }

    /**
     * Dispatches on the row id; a view id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tr_change_password:
                ActivityLauncher.getInstance().openChangePassword(getActivity(), REQUEST_CHANGE_PASSWORD);
                break;
            case R.id.tr_user_name:
                // The name can be set only once: the editor opens only while the copy has no name,
                // and nothing opens when user is null.
                if (user != null && StringUtils2.isEmpty(user.user_name)) {
                    ActivityLauncher.getInstance().openUserName(getActivity(), REQUEST_CHANGE_USER_NAME);
                }
                break;
            case R.id.tr_email:
                ActivityLauncher.getInstance().openBindMailbox(getActivity(), REQUEST_BIND_EMAIL);
                break;
            case R.id.tr_phone:
                if (user == null) {
                    break;
                }
                // Same bound test as refreshUserInfo. With no number, or a session number of "0",
                // the bind screen opens; otherwise the change screen opens.
                if (StringUtils2.isEmpty(user.phone_num) || "0".equals(SessionManager.getInstance().getUser().phone_num)) {
                    ActivityLauncher.getInstance().openBindPhone(getActivity(), REQUEST_BIND_PHONE);
                } else {
                    ActivityLauncher.getInstance().openChangePhone(getActivity(), REQUEST_CHANGE_PHONE);
                }
                break;
            case R.id.tr_wechat:
                showUnbindDialog();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Works on a deep copy, so changes to the session user show up here only when an event
        // triggers a new copy.
        User loginedUser = SessionManager.getInstance().getUser();
        if (loginedUser != null) {
            user = loginedUser.deepCopy();
        }

        // Listeners and view fields must be set before refreshUserInfo runs, since it writes to
        // those fields.
        view.findViewById(R.id.tr_user_name).setOnClickListener(this);
        view.findViewById(R.id.tr_change_password).setOnClickListener(this);
        view.findViewById(R.id.tr_email).setOnClickListener(this);
        view.findViewById(R.id.tr_phone).setOnClickListener(this);
        view.findViewById(R.id.tr_wechat).setOnClickListener(this);
        arrowImage = (ImageView) view.findViewById(R.id.img_user_arrow);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        numText = (TextView) view.findViewById(R.id.tv_num);
        emailText = (TextView) view.findViewById(R.id.tv_email);
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        wechatRow = (TableRow) view.findViewById(R.id.tr_wechat);
        refreshUserInfo();

        // First subscription: on each USER_INFO_CHANGE it takes a fresh deep copy of the session
        // user and redraws. It ends at DESTROY_VIEW, so a recreated view gets its own
        // subscription.
        EventBus.getDefault().toObservable(StatusEvent.class)
                .filter(new rx.functions.Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent statusEvent) {
                        return statusEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                })
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent event) {
                        user = SessionManager.getInstance().getUser().deepCopy();
                        refreshUserInfo();
                    }
                });

        // Second subscription, bound by bindToLifecycle, receives every StatusEvent but reacts
        // only to USER_INFO_CHANGE. Code 100 shows the phone-changed dialog and code 200 marks the
        // phone unbound; other codes are ignored. Both subscriptions receive the same
        // USER_INFO_CHANGE event.
        EventBus.getDefault().toObservable(StatusEvent.class).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent statusEvent) {
                        if (statusEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE && statusEvent.code == 100) {
                            new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功修改手机!").setPositiveButton("知道了", null).show();
                        } else if (statusEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE && statusEvent.code == 200) {
                            phoneText.setText("未绑定");
                        }
                    }
                });

    }

}

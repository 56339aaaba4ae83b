/*
 * Shows the logged-in user's account settings: user name, user number, email, phone binding and
 * WeChat binding. When the view is created it copies the current user from UserManager, fills the
 * rows and subscribes to StatusEvent, so a USER_INFO_CHANGE event replaces the copy and refreshes
 * the rows. Tapping a row starts a VipManager flow with a request code, and onActivityResult
 * answers those codes with a confirmation dialog on RESULT_OK. The WeChat row opens a confirm
 * dialog that calls the unbind API and hides the row when the server answers "1".
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.managers.VipManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiService;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;

import com.trello.rxlifecycle.android.FragmentEvent;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;

public class UserAccountManagementFragment extends BaseFragment implements View.OnClickListener {

    public static final String ACCOUNT_MANAGEMENT_TAG = "person_account_management";
    /**
     * Request codes are distinct so onActivityResult can tell the flows apart; REQUEST_USER_NAME
     * has no case there, so no dialog follows setting a name.
     */
    private static final int REQUEST_USER_NAME = 1000;
    private static final int REQUEST_BIND_PHONE = 1001;
    private static final int REQUEST_BIND_EMAIL = 1002;
    private static final int REQUEST_CHANGE_PASSWORD = 1003;
    private static final int REQUEST_CHANGE_PHONE = 1004;

    private ImageView arrowImage; // 设置用户名时的箭头

    private TextView userNameView; // 用户名
    private TextView userNumView; // 用户学号
    private TextView emailView; // 用户邮箱
    private TextView phoneView; // 用户手机绑定状态
    private TableRow wechatRow;

    /**
     * Copy of the logged-in user, taken in onViewCreated and replaced on each USER_INFO_CHANGE
     * event; it stays null if nobody was logged in when the view was created, and updateViews and
     * the phone and name taps then do nothing.
     */
    private User user;

    public static UserAccountManagementFragment newInstance() {
        return new UserAccountManagementFragment();
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_account_management, container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User loggedInUser = UserManager.getInstance().getUser();
        if (loggedInUser != null) {
            user = loggedInUser.deepCopy();
        }

        view.findViewById(R.id.tr_user_name).setOnClickListener(this);
        view.findViewById(R.id.tr_change_password).setOnClickListener(this);
        view.findViewById(R.id.tr_email).setOnClickListener(this);
        view.findViewById(R.id.tr_phone).setOnClickListener(this);
        view.findViewById(R.id.tr_wechat).setOnClickListener(this);

        arrowImage = (ImageView) view.findViewById(R.id.img_user_arrow);

        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        userNumView = (TextView) view.findViewById(R.id.tv_num);
        emailView = (TextView) view.findViewById(R.id.tv_email);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        wechatRow = (TableRow) view.findViewById(R.id.tr_wechat);


        // Called only after every view field above is assigned, because updateViews writes to
        // them.
        updateViews();

        // 订阅用户信息变化消息
        EventBus.getInstance().toObservable(StatusEvent.class)
                .filter(new Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent event) {
                        return event.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                }).compose(this.<StatusEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<StatusEvent>() {
            @Override
            public void call(StatusEvent event) {
                user = UserManager.getInstance().getUser().deepCopy();
                updateViews();
            }
        });

        // A second, unfiltered subscription to the same bus, so a USER_INFO_CHANGE event both
        // refreshes the rows above and may show a dialog here; it is bound with bindToLifecycle
        // instead of DESTROY_VIEW.
        EventBus.getInstance().toObservable(StatusEvent.class).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<StatusEvent>() {
            @Override
            public void call(StatusEvent userInfoEvent) {
                if (userInfoEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE) {
                    // Code 100 on a user-info change is the only case that shows the phone-changed
                    // message.
                    if (userInfoEvent.code == 100) {
                        new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功修改手机!").setPositiveButton("知道了", null).show();
                    }
                }

            }
        });


    }

    /**
     * Each row is written only when its value is non-blank, so a blank value leaves whatever the
     * layout or an earlier call set; nothing is cleared or hidden again here.
     */
    private void updateViews() {
        if (user != null) {
            if (!StringUtils2.isBlank(user.user_name)) {
                // The arrow is hidden once a name exists, matching onClick, which ignores taps on
                // the name row then.
                arrowImage.setVisibility(View.INVISIBLE);
            }

            // String concatenation turns user_num into text for setText.
            userNumView.setText(user.user_num + "");
            if (!StringUtils2.isBlank(user.user_name)) {
                userNameView.setText(user.user_name);
            }

            if (!StringUtils2.isBlank(user.email)) {
                emailView.setText(user.email);
            }

            // Bound means the copy's phone_num is non-blank and the manager's current user's
            // phone_num is not "0"; for example a manager value of "0" leaves the layout's default
            // text. onClick uses the same test to choose change versus bind.
            if (!StringUtils2.isBlank(user.phone_num) && !"0".equals(UserManager.getInstance().getUser().phone_num)) {
                phoneView.setText("已绑定");
            }

            // The WeChat row is only ever shown here; a successful unbind hides it again.
            if (!StringUtils2.isBlank(user.wechatBindStatus) && !"0".equals(UserManager.getInstance().getUser().wechatBindStatus)) {
                wechatRow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getTitle() {
        // The title is read from resources through the application, not the fragment's context.
        return MobileApplication.getInstance().getString(R.string.account_management);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the tapped row's id; every row registered in onViewCreated has a case.
        switch (v.getId()) {
            case R.id.tr_user_name:
                // If user is null because nobody was logged in at view creation, tapping does
                // nothing, as it does once a name is set.
                if (user != null && StringUtils2.isBlank(user.user_name)) {
                    VipManager.getInstance().startSetUserName(getActivity(), REQUEST_USER_NAME);
                }
                break;
            case R.id.tr_email:
                // Email and password flows start regardless of the user's state, even when user is
                // null.
                VipManager.getInstance().startBindEmail(getActivity(), REQUEST_BIND_EMAIL);
                break;
            case R.id.tr_phone:
                if (user == null) {
                    break;
                }

                // An already bound phone starts the change flow with REQUEST_CHANGE_PHONE;
                // otherwise the bind flow with REQUEST_BIND_PHONE, so the success dialog matches
                // the flow.
                if (!StringUtils2.isBlank(user.phone_num) && !"0".equals(UserManager.getInstance().getUser().phone_num)) {
                    VipManager.getInstance().startChangePhone(getActivity(), REQUEST_CHANGE_PHONE);
                } else {
                    VipManager.getInstance().startBindPhone(getActivity(), REQUEST_BIND_PHONE);
                }

                break;
            case R.id.tr_wechat:
                // This row can only be tapped while visible, which updateViews allows only when
                // WeChat is bound.
                showUnbindWechatDialog();
                break;
            case R.id.tr_change_password:
                VipManager.getInstance().startChangePassword(getActivity(), REQUEST_CHANGE_PASSWORD);
                break;
        }
    }

    /**
     * Builds a confirm dialog; only the positive button calls the server, and the dialog stays
     * open until the response or error arrives.
     */
    private void showUnbindWechatDialog() {
        final OptionMaterialDialog dialog = new OptionMaterialDialog(getActivity());
        dialog
                .setTitle("提醒")

                .setTitleTextColor(R.color.message_noread_color).setTitleTextSize(22.5F)

                .setMessage("解除绑定后，您将不能使用此微信号登录。")
                .setMessageTextColor(R.color.message_noread_color).setMessageTextSize(14.0F)
                .setPositiveButtonTextColor(R.color.Netifi)
                .setNegativeButtonTextColor(R.color.ok)
                .setPositiveButtonTextSize(14.0F)
                .setNegativeButtonTextSize(14.0F)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is sent as both arguments; the last observeOn decides where
                        // callbacks run, so onNext and onError run on the main thread and may
                        // touch wechatRow.
                        com.qualevia.mobile.services.MainApiHolder.getApi().unbindWeChat(String.valueOf(user.user_id), String.valueOf(user.user_id))
                                .subscribeOn(rx.schedulers.Schedulers.newThread())
                                .observeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ResultModels>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A network or parsing failure reports failure and closes
                                        // the dialog, leaving the row visible.
                                        showHostMessage("解绑失败");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNext(ResultModels resultModels) {
                                        dialog.dismiss();
                                        // Only a data value of exactly "1" counts as success; any
                                        // other value, including null, reports failure and keeps
                                        // the row.
                                        if ("1".equals(resultModels.getData())) {
                                            showHostMessage("解绑成功");
                                            wechatRow.setVisibility(View.GONE);
                                        } else {
                                            showHostMessage("解绑失败");
                                        }
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling just closes the dialog without any request.
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })

                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK shows a message; cancelled flows and REQUEST_USER_NAME fall through
        // silently, and no view is refreshed here.
        switch (requestCode) {
            case REQUEST_BIND_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功绑定手机!").setPositiveButton("知道了", null).show();
                }
                break;
            case REQUEST_BIND_EMAIL:
                if (resultCode == Activity.RESULT_OK) {
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功绑定邮箱!").setPositiveButton("知道了", null).show();
                }
                break;
            case REQUEST_CHANGE_PASSWORD:
                if (resultCode == Activity.RESULT_OK) {
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功修改密码!").setPositiveButton("知道了", null).show();
                }
                break;
            case REQUEST_CHANGE_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    // Same text as the code-100 bus event, so both paths announce a changed phone.
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle).setMessage("您已成功修改手机!").setPositiveButton("知道了", null).show();
                }
                break;
        }
    }
}

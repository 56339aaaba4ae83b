/*
 * Shows the session user's nickname, full name, sex and birthday, and lets the user edit them.
 * onViewCreated deep-copies the session user into a field, binds the rows and subscribes to
 * USER_INFO_CHANGE events until the view is destroyed; each event re-copies the session user and
 * rebinds. The nickname and name rows open other screens through ActivityLauncher, and the
 * birthday row opens EditDateFragment as a child fragment. Sex is edited in place: an action sheet
 * sends the change to ApiRequests, then stores the copy in SessionManager and posts the event that
 * triggers the rebind.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.dialog.ActionSheetDialog;
import com.qualevia.online.R;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import common.app.base.utils.StringUtils2;
import common.logging.core.DebugLog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PersonBasicInfoFragment extends BaseFragment implements View.OnClickListener {
    public final static String TAG = "person_basic_info";
    private final static int REQUEST_CODE_RESERVED = 10001;
    private final static int REQUEST_CODE_NICKNAME = 10002;
    private final static int REQUEST_CODE_NAME = 10003;
    private TextView nicknameView, nameView, sexView, birthdayView;
    private ImageView nameArrowView;
    /**
     * Deep copy of the session user. Sex picker edits change only this copy until it is passed
     * back through SessionManager.setUser.
     */
    private User user;
    private ActionSheetDialog sexDialog;

    public static PersonBasicInfoFragment newInstance() {
        return new PersonBasicInfoFragment();
    }

    @Override
    public String getTitle() {
        return MobileApplication.getInstance().getString(R.string.basic_info);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_basic_info, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the last sex sheet built by showSexPicker, if there is one; the field itself is
        // not cleared.
        if (sexDialog != null) {
            sexDialog.dismiss();
        }
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id. Nickname and name open separate screens with their
        // request codes, birthday and sex open pickers here, and any other id is ignored.
        switch (v.getId()) {

            case R.id.birthday_tablerow:
                showBirthdayPicker();
                break;
            case R.id.name_tablerow:
                ActivityLauncher.getInstance().openFullName(getActivity(), REQUEST_CODE_NAME);
                break;
            case R.id.nickname_tablerow:
                ActivityLauncher.getInstance().openNickName(getActivity(), REQUEST_CODE_NICKNAME);
                break;
            case R.id.sex_tablerow:
                showSexPicker();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the session has no user, the field keeps its current value, which is null on a
        // first creation. bindUserInfo then leaves the views exactly as inflated.
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            this.user = user.deepCopy();
        }
        nicknameView = (TextView) view.findViewById(R.id.person_basic_info_nickname);
        nameView = (TextView) view.findViewById(R.id.person_basic_info_name);
        sexView = (TextView) view.findViewById(R.id.person_basic_info_sex);
        birthdayView = (TextView) view.findViewById(R.id.person_basic_info_birthday);
        nameArrowView = (ImageView) view.findViewById(R.id.person_basic_info_name_arrow);
        view.findViewById(R.id.nickname_tablerow).setOnClickListener(this);
        view.findViewById(R.id.name_tablerow).setOnClickListener(this);
        view.findViewById(R.id.sex_tablerow).setOnClickListener(this);
        view.findViewById(R.id.birthday_tablerow).setOnClickListener(this);
        //订阅事件
        EventBus.getInstance().toObservable(StatusEvent.class)
                .filter(new rx.functions.Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent event) {
                        // This fragment posts this same event type after a sex change, so it also
                        // receives its own updates.
                        return event.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                })
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent event) {
                        // The subscription ends at DESTROY_VIEW, so this never runs after its
                        // views are gone, and it runs on the main thread. The handler copies again
                        // from the session because after a sex change the session holds this
                        // fragment's own object; the new deep copy separates the two again.
                        PersonBasicInfoFragment.this.user = SessionManager.getInstance().getUser().deepCopy();
                        bindUserInfo();
                    }
                });
        // Initial bind once the views are looked up; later binds come from the event callback.
        bindUserInfo();
    }

    private void bindUserInfo() {
        if (user != null) {
            // A nickname or full name that StringUtils2.isEmpty reports as empty is shown as the
            // not_set string.
            nicknameView.setText((StringUtils2.isEmpty(user.nick_name) ? getString(R.string.not_set) : user.nick_name));
            nameView.setText((StringUtils2.isEmpty(user.full_name) ? getString(R.string.not_set) : user.full_name));

            //如果用户频道在限制列表中,让姓名不可点击
            if (!TextUtils.isEmpty(user.limited_channel)) {
                // limited_channel is a comma-separated list of ids compared numerically with
                // classifyIdb. For "3,abc,7" with classifyIdb 7: 3 misses, "abc" throws
                // NumberFormatException, which is logged and skipped, and 7 matches. On a match
                // the name row's parent stops taking clicks, the arrow is hidden and the loop
                // ends.
                for (String channelId : user.limited_channel.split(",")) {
                    try {
                        if (Integer.valueOf(channelId) == user.classifyIdb) {
                            ViewGroup viewGroup = (ViewGroup) nameView.getParent();
                            viewGroup.setClickable(false);
                            nameArrowView.setVisibility(View.GONE);
                            break;
                        }
                    } catch (Exception e) {
                        DebugLog.log(e.getMessage());
                    }
                }
            }
            // Only 1 maps to male; every other value is shown as female.
            sexView.setText((user.sex == 1 ? R.string.male : R.string.female));

            birthdayView.setText(user.birthday == null ? getString(R.string.please_select) :
                    DateUtils.format(user.birthday, "yyyy-MM-dd"));
        }
    }

    private void showBirthdayPicker() {
        // The picker opens on the stored birthday, or on the current date when none is set.
        Calendar now = Calendar.getInstance();
        if (user.birthday != null) {
            now.setTime(user.birthday);
        }
        EditDateFragment.newInstance(now).show(getChildFragmentManager(), "EditDateFragment");
    }

    private void showSexPicker() {
        // A new dialog is built on every call. The field keeps the latest one so onDetach and onNext can
        // dismiss it. The boolean argument of each item marks the current choice as checked.
        sexDialog = new ActionSheetDialog(getActivity())
                .build();
        // If sex is neither 1 nor 0, neither item is checked, although bindUserInfo shows such a
        // value as female.
        sexDialog
                .addCheckableItem(getString(R.string.male), ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Picking the value already stored sends no request.
                        if (user.sex == 1)
                            return;

                        // The copy is changed first so the parameters carry the new value. The
                        // male item also resends nick_name, full_name and, when set, the birthday
                        // as epoch milliseconds.
                        user.sex = 1;
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("sex", user.sex + "");
                        parameters.put("nick_name", user.nick_name);
                        parameters.put("full_name", user.full_name);
                        if (user.birthday != null)
                            parameters.put("birthday", user.birthday.getTime() + "");
                        ApiRequests.updateUserInfo(parameters)
                                .compose(getSchedulersTransformer())
                                .subscribe(new rx.Subscriber<Integer>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        // Only the message is shown; the sheet stays open and the
                                        // session user is not updated.
                                        showHostMessage(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(Integer errorCode) {
                                        // A code of 1 adds 10 coins to the local copy, so a
                                        // total_coin of 50 becomes 60 before it is saved.
                                        if (errorCode == 1)
                                            user.total_coin += 10;

                                        if (sexDialog != null) {
                                            sexDialog.dismiss();
                                        }
                                        // Saves the edited copy as the session user, then posts
                                        // USER_INFO_CHANGE, which makes this fragment rebind from
                                        // a fresh deep copy.
                                        SessionManager.getInstance().setUser(user);
                                        EventBus.getInstance().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                        showHostMessage("更新个人信息成功！");
                                    }


                                    @Override
                                    public void onCompleted() {
                                    }
                                });

                    }

                    @Override
                    public boolean shouldDismissOnClick() {
                        // Returning false keeps the sheet open after a tap. It closes in onNext
                        // once the server answers, or in onDetach.
                        return false;
                    }
                }, user.sex == 1)
                .addCheckableItem(getString(R.string.female), ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if (user.sex == 0)
                            return;

                        user.sex = 0;
                        Map<String, String> parameters = new HashMap<>();
                        // Unlike the male item, only sex is sent here.
                        parameters.put("sex", user.sex + "");

                        ApiRequests.updateUserInfo(parameters)
                                .compose(getSchedulersTransformer())
                                .subscribe(new rx.Subscriber<Integer>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        showHostMessage(e.getMessage());

                                    }

                                    @Override
                                    public void onNext(Integer errorCode) {
                                        // Same coin bonus, dismiss, save and post sequence as the
                                        // male item.
                                        if (errorCode == 1)
                                            user.total_coin += 10;

                                        if (sexDialog != null) {
                                            sexDialog.dismiss();
                                        }
                                        SessionManager.getInstance().setUser(user);
                                        EventBus.getInstance().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                        showHostMessage("更新个人信息成功！");
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }
                                });
                    }

                    @Override
                    public boolean shouldDismissOnClick() {
                        return false;
                    }
                }, user.sex == 0)
                .show();
    }
}

/*
 * Shows the signed-in user's nickname, full name, sex and birthday, and lets each one be changed.
 * Rendering and every edit work on a private deep copy of the UserManager user, and updateViews
 * redraws from that copy. A USER_INFO_CHANGE event on the EventBus replaces the copy with a fresh
 * one, and the subscription lasts until the view is destroyed. Nickname and name edits go to
 * VipManager, and the birthday goes to a child EditDateFragment. Sex is changed through an action
 * sheet: it calls ApiService2.updateUserInfo, restores the old value on error, and on success
 * stores the copy with UserManager.login and posts USER_INFO_CHANGE, which makes this page reload
 * its copy.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import common.app.base.utils.StringUtils2;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.managers.VipManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiService2;
import com.qualevia.mobile.views.dialog.ActionSheetDialog;
import com.qualevia.online.R;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息修改页面 -- 基本信息
 */
public class UserBasicInfoFragment extends BaseFragment implements View.OnClickListener {

    public static final String basicInfoTag = "person_basic_info";
    private TextView nicknameText;
    private TextView nameText;
    private TextView sexText;
    private TextView birthdayText;
    private ImageView nameArrow;

    private static final int requestDefault = 10001;
    /**
     * Request codes handed to VipManager together with the host activity when the nickname or
     * full-name row is tapped, so the two edits carry different codes.
     */
    private static final int requestNickname = 10002;
    private static final int requestName = 10003;
    /**
     * Local copy that the sex picker changes before the server answers. It stays null when
     * UserManager had no user at view creation, and updateViews then leaves the layout's default
     * texts.
     */
    private User user;




    public static UserBasicInfoFragment newInstance() {
        return new UserBasicInfoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_basic_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A deep copy keeps local changes such as user.sex = 1 off UserManager's object until a
        // save succeeds. On error, only the copy has to be restored.
        User raw =  UserManager.getInstance().getUser();
        if(null!=raw)
            user = raw.deepCopy();
        nicknameText = (TextView) view.findViewById(R.id.person_basic_info_nickname);
        nameText = (TextView) view.findViewById(R.id.person_basic_info_name);
        sexText = (TextView) view.findViewById(R.id.person_basic_info_sex);
        birthdayText = (TextView) view.findViewById(R.id.person_basic_info_birthday);
        nameArrow = (ImageView) view.findViewById(R.id.person_basic_info_name_arrow);

        view.findViewById(R.id.nickname_tablerow).setOnClickListener(this);
        view.findViewById(R.id.name_tablerow).setOnClickListener(this);
        view.findViewById(R.id.sex_tablerow).setOnClickListener(this);
        view.findViewById(R.id.birthday_tablerow).setOnClickListener(this);

        // Only USER_INFO_CHANGE events pass the filter. Binding to DESTROY_VIEW stops the callback
        // once the TextViews are gone. observeOn(mainThread) is needed because updateViews sets
        // view text.
        EventBus.getDefault()
                .observe(StatusEvent.class)
                .filter(new Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent userInfoEvent) {
                        return userInfoEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                })
                .compose(this.<StatusEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent userInfoEvent) {
                        onUserInfoChanged(userInfoEvent);
                    }
                    void onUserInfoChanged(StatusEvent event) {
                        // Takes a new copy instead of keeping the old one, so the screen matches
                        // whatever UserManager holds after another screen, or this page's sex
                        // picker, calls login.
                        user = UserManager.getInstance().getUser().deepCopy();
                        updateViews();
                    }
                });

        // Initial render; the subscription above only fires on later events.
        updateViews();
    }

    private void updateViews() {
        // With no user, nothing is set. An empty nickname or full name shows the not_set string.
        if(null!=user) {
            nicknameText.setText(StringUtils2.isEmpty(user.nick_name) ? getString(R.string.not_set) : user.nick_name);
            nameText.setText(StringUtils2.isEmpty(user.full_name) ? getString(R.string.not_set) : user.full_name);

            // limited_channel is a comma-separated list of integers. If any entry equals
            // classifyIdb, the name row is made unclickable and its arrow is hidden. For example,
            // "3,7" with classifyIdb 7 matches on the second entry. An entry such as " 7" with a
            // space throws NumberFormatException, which is logged and skipped. Nothing here sets
            // the row clickable again, so a lock stays for the life of the view.
            if(!TextUtils.isEmpty(user.limited_channel)){
                String[] limitedArr = user.limited_channel.split(",");
                for(String s: limitedArr){
                    try{
                        int limtedIdb = Integer.valueOf(s);
                        if(limtedIdb == user.classifyIdb){
                            ((ViewGroup)nameText.getParent()).setClickable(false);
                            nameArrow.setVisibility(View.GONE);
                            break;
                        }
                    }catch(Exception ex){
                        Logger.e(ex.getMessage(),new Object[0]);
                    }
                }
            }
            // A sex of 1 shows male; any other value, 0 included, shows female.
            sexText.setText(user.sex == 1 ? R.string.male : R.string.female);
            // A null birthday shows please_select; otherwise the date is formatted as yyyy-MM-dd,
            // for example 2010-03-05.
            birthdayText.setText(user.birthday == null ? getString(R.string.please_select) : DateUtils.format(user.birthday, "yyyy-MM-dd"));
        }
    }

    @Override
    public String getTitle() {
        return MobileApplication.getInstance().getString(R.string.basic_info);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nickname_tablerow:
                VipManager.getInstance().editNickname(getActivity(), requestNickname);
                break;
            case R.id.name_tablerow:
                VipManager.getInstance().editName(getActivity(), requestName);
                break;
            case R.id.sex_tablerow:
                showSexPicker();
                break;
            case R.id.birthday_tablerow:
                showBirthdayPicker();
                break;
        }
    }

    /**
     * The picker starts at the saved birthday, or at the current date and time when none is set.
     * It is shown through the child fragment manager under the tag "EditDateFragment".
     */
    private void showBirthdayPicker() {
        Calendar currentCal = Calendar.getInstance();
        if(user.birthday != null)
            currentCal.setTime(user.birthday);
        EditDateFragment fragment = EditDateFragment.newInstance(currentCal);
        fragment.show(this.getChildFragmentManager(),"EditDateFragment");
    }

    private void showSexPicker() {
        // The dialog is kept in a field so the success callbacks and onDetach can dismiss it. Both
        // items return false from shouldDismissOnClick, so the sheet stays open until an update
        // succeeds.
        sexDialog = new ActionSheetDialog(getActivity())
                .build();
        sexDialog.addCheckableItem(getString(R.string.male), ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // A request is sent only when the value actually changes, so tapping the current
                // choice does nothing.
                if(user.sex != 1){
                    // Snapshot taken before the change, used only to restore sex if the request
                    // fails.
                    final User before = user.deepCopy();
                    user.sex = 1;
                    // The male choice sends sex together with nick_name, full_name and birthday.
                    // The birthday goes as epoch milliseconds, for example "1267747200000", and is
                    // left out when null.
                    Map<String,String> map = new HashMap<>();
                    map.put("sex", "" + user.sex);
                    map.put("nick_name", user.nick_name);
                    map.put("full_name", user.full_name);
                    if(user.birthday != null) {
                        map.put("birthday", user.birthday.getTime() + "");
                    }
                    ApiService2.updateUserInfo(map)
                            .compose(getSchedulersTransformer())
                            .subscribe(new Subscriber<Integer>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only sex is restored, the error text is shown, and the sheet
                                    // stays open so the user can retry.
                                    user.sex = before.sex;
                                    showHostMessage(e.getMessage());
                                }

                                @Override
                                public void onNext(Integer failedFeildsCode) {
                                    onSexUpdated(failedFeildsCode);
                                }

                                void onSexUpdated(Integer failedFeildsCode){
                                    // A returned code of 1 adds 10 to the local total_coin; any
                                    // other code leaves it unchanged.
                                    if(failedFeildsCode == 1){
                                        user.total_coin += 10;
                                    }
                                    if(null!=sexDialog)
                                        sexDialog.dismiss();
                                    // The updated copy goes to UserManager first and the event is
                                    // posted after that, so subscribers that reload from
                                    // UserManager see the new sex.
                                    UserManager.getInstance().login(user);
                                    EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                    showHostMessage("更新个人信息成功！");
                                }
                            });
                }
            }

            @Override
            public boolean shouldDismissOnClick() {
                return false;
            }
        },user.sex == 1).addCheckableItem(getString(R.string.female), ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // The female choice sends only the sex field; the rest of the flow matches the
                // male choice.
                if(user.sex != 0) {
                    final User before = user.deepCopy();
                    user.sex = 0;
                    Map<String,String> map = new HashMap<>();
                    map.put("sex", "" + user.sex);
                    ApiService2.updateUserInfo(map)
                            .compose(getSchedulersTransformer())
                            .subscribe(new Subscriber<Integer>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    user.sex = before.sex;
                                    showHostMessage(e.getMessage());
                                }

                                @Override
                                public void onNext(Integer integer) {
                                    onSexUpdated(integer);
                                }

                                void onSexUpdated(Integer failedFeildsCode){
                                    if(failedFeildsCode == 1){
                                        user.total_coin += 10;
                                    }
                                    if(null!=sexDialog)
                                        sexDialog.dismiss();
                                    UserManager.getInstance().login(user);
                                    EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                    showHostMessage("更新个人信息成功！");
                                }
                            });
                }
            }

            @Override
            public boolean shouldDismissOnClick() {
                return false;
            }
        },user.sex==0).show();
    }

    /**
     * Null until the sex sheet is first opened.
     */
    private ActionSheetDialog sexDialog;
    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the sheet when the fragment detaches so it is not left showing over the host
        // activity.
        if(null!=sexDialog)
            sexDialog.dismiss();
    }

}

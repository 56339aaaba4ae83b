/*
 * A bottom-sheet dialog where the user picks a birthday on three wheels (year, month, day) and
 * saves it to the server. newInstance puts the starting Calendar into the arguments, and
 * onViewCreated reads it and fills the wheels with 100 years that end at the current year. The
 * year and month listeners rebuild the day wheel through updateDaysForYear and updateDaysForMonth,
 * and all three wheels write the choice into selectedDate. On confirm, a date later than now is
 * rejected. Otherwise the date is sent with the session user's sex and names, and on success the
 * session user is updated, a USER_INFO_CHANGE event is posted and the dialog closes.
 */
package com.qualevia.mobile.fragments;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 更改个人资料 日期
 */

public class EditDateFragment extends BaseRxFragment implements View.OnClickListener {

    /**
     * Argument key for the Calendar that newInstance stores and onViewCreated reads back as the
     * starting date.
     */
    public static final String CALENDAR_KEY = "Calendar";

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;

    @BindView(R.id.wheel_year)
    WheelView wheelYear;
    @BindView(R.id.wheel_month)
    WheelView wheelMonth;
    @BindView(R.id.wheel_day)
    WheelView wheelDay;


    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView, which sets the
     * wheel and button fields back to null.
     */
    private Unbinder unbinder;
    /**
     * First year on the year wheel, set in onViewCreated. Each wheel index maps to a year as
     * minYear + index.
     */
    private int minYear;
    private Calendar originalDate;
    /**
     * Set in onViewCreated to the very same Calendar object as originalDate. Every
     * selectedDate.set therefore also changes what originalDate returns in the update methods.
     */
    private Calendar selectedDate;

    /**
     * The calendar must not be null, because onViewCreated calls get on it straight away to
     * position the wheels.
     */
    public static EditDateFragment newInstance(Calendar calendar) {
        EditDateFragment fragment = new EditDateFragment();
        Bundle args = new Bundle();
        args.putSerializable(CALENDAR_KEY, calendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because DialogFragment applies the style when it builds the dialog,
        // which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_date, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind is only called when onCreateView has bound the views.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Takes a 1-based month. February gets 29 days when the year is divisible by 4 but not by 100,
     * or is divisible by 400. For example, 2000 gives 29, 1900 gives 28 and 1996 gives 29.
     */
    public int getDaysInMonth(int year, int month) {
        if ((year % 4 == 0 && year % 100 != 0 || year % 400 == 0) && month == 2)
            return 29;
        else if (month == 1)
            return 31;
        else if (month == 2)
            return 28;
        else if (month == 3)
            return 31;
        else if (month == 4)
            return 30;
        else if (month == 5)
            return 31;
        else if (month == 6)
            return 30;
        else if (month == 7)
            return 31;
        else if (month == 8)
            return 31;
        else if (month == 9)
            return 30;
        else if (month == 10)
            return 31;
        else if (month == 11)
            return 30;
        else if (month == 12)
            return 31;
        // Reached only for a month outside 1 to 12.
        return 30;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // compareTo is positive when selectedDate is after the current instant, so today's
                // date with a later time of day is also refused.
                if (selectedDate.compareTo(Calendar.getInstance()) > 0) {
                    showMessage("所选日期在当前日期之后！");
                    return;
                }
                Map<String, String> hashMap = new HashMap<>();
                // The birthday is sent as epoch milliseconds in text form. Sex and both names are
                // copied from the session user, so the request also carries their current values.
                hashMap.put("birthday", "" + selectedDate.getTime().getTime());
                hashMap.put("sex", SessionManager.getInstance().getUser().sex + "");
                hashMap.put("nick_name", SessionManager.getInstance().getUser().nick_name);
                hashMap.put("full_name", SessionManager.getInstance().getUser().full_name);
                ApiRequests.updateUserInfo(hashMap)
                        .compose(applySchedulers())
                        .subscribe(new rx.Subscriber<Integer>() {

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message and leaves the dialog open, so the
                                // user can try confirm again.
                                showMessage(e.getMessage());
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                User user = SessionManager.getInstance().getUser();
                                if (integer == 1) {
                                    //返回1时奖励十个学币
                                    user.total_coin = user.total_coin + 10;
                                }
                                // Stores the birthday on the session user only after the server
                                // reply, then saves it back with setUser.
                                user.birthday = selectedDate.getTime();
                                SessionManager.getInstance().setUser(user);
                                showMessage("更新个人信息成功！");
                                // Tells other screens to reload user data. dismiss comes last so
                                // the toast and the event go out first.
                                com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                dismiss();
                            }
                        });

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Done in onResume, when the dialog window exists. The window is pinned to the bottom edge
        // and stretched to the full screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        Point size = CommonUtils.getScreenSize(getActivity());
        params.width = size.x;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        originalDate = (Calendar) getArguments().get(CALENDAR_KEY);
        // No copy is made, so originalDate and selectedDate are one object from here on.
        selectedDate = originalDate;

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        wheelYear.setCyclic(false);
        wheelMonth.setCyclic(false);
        wheelDay.setCyclic(false);
        wheelYear.setLabel("年");
        wheelMonth.setLabel("月");
        wheelDay.setLabel("日");
        wheelYear.setTextSize(24f);
        wheelMonth.setTextSize(24f);
        wheelDay.setTextSize(24f);

        /* year */
        minYear = currentYear - 99;
        int maxYear = currentYear;
        // Number of years on the wheel: 99 + 1 = 100.
        int diff = maxYear - minYear + 1;
        wheelYear.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(minYear, maxYear)); // Set adapter
        // Simplifies to originalYear - minYear. If the original year is the current year, the
        // index is 99, the last item; one year earlier gives 98.
        wheelYear.setCurrentItem(diff - 1 - (currentYear - originalDate.get(Calendar.YEAR))); // Set current item

        /* month */
        int originalMonth = originalDate.get(Calendar.MONTH);
        wheelMonth.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, 12));
        // Calendar.MONTH is zero-based, so it is already the index into the 1 to 12 adapter. For
        // example, MONTH 0 selects the item showing 1.
        wheelMonth.setCurrentItem(originalMonth);

        /*year选择器>成员方法*/
        wheelYear.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The views are set to null by unbind, so a late wheel callback stops here.
                if (wheelYear == null) return;
                int year = minYear + index;
                updateDaysForYear(year);
            }
        });

        /* day */
        int originalDay = originalDate.get(Calendar.DAY_OF_MONTH);
        // getDaysInMonth expects 1 to 12, hence + 1 on the zero-based MONTH.
        int originalDays = getDaysInMonth(originalDate.get(Calendar.YEAR), originalMonth + 1);
        wheelDay.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, originalDays));
        wheelDay.setCurrentItem(originalDay - 1);

        /* month change listener */
        wheelMonth.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (wheelYear == null) return;
                int month = index + 1;
                updateDaysForMonth(month);
            }
        });

        /* day change listener */
        wheelDay.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (wheelYear == null) return;
                int year = wheelYear.getCurrentItem() + minYear;
                // The zero-based wheel index goes straight into Calendar.set, which also counts
                // months from 0.
                int month = wheelMonth.getCurrentItem();
                int day = index + 1;
                selectedDate.set(year, month, day);
            }
        });

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Rebuilds the day wheel for the chosen year, keeping the selected month. This is needed
     * because February changes length between leap and other years. The selection is then written
     * back into selectedDate.
     */
    private void updateDaysForYear(int year) {
        int month = wheelMonth.getCurrentItem() + 1;
        int days = getDaysInMonth(year, wheelMonth.getCurrentItem() + 1);
        wheelDay.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, days));
        // Calendar.MONTH is zero-based
        if (originalDate.get(Calendar.YEAR) == year && originalDate.get(Calendar.MONTH) == month - 1) {
            wheelDay.setCurrentItem(originalDate.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            // Clamps a day that no longer exists. For example, February 29 selected and then a
            // non-leap year: days = 28, index 28 > 27, so index 27 (the 28th) is chosen.
            if (wheelDay.getCurrentItem() > days - 1)
                wheelDay.setCurrentItem(days - 1);
        }
        // month is 1-based here, so 1 is taken off for Calendar.
        selectedDate.set(year, month - 1, wheelDay.getCurrentItem() + 1);
    }

    /**
     * Rebuilds the day wheel for a 1-based month in the year currently on the wheel. It then
     * clamps or restores the day exactly as updateDaysForYear does. For example, going from
     * January 31 to February in a non-leap year moves the index from 30 to 27.
     */
    private void updateDaysForMonth(int month) {
        int year = minYear + wheelYear.getCurrentItem();
        int days = getDaysInMonth(year, month);
        wheelDay.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, days));
        // Calendar.MONTH is zero-based
        if (originalDate.get(Calendar.YEAR) == year && originalDate.get(Calendar.MONTH) == month - 1) {
            wheelDay.setCurrentItem(originalDate.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            if (wheelDay.getCurrentItem() > days - 1)
                wheelDay.setCurrentItem(days - 1);
        }
        // Writes the new month and the possibly clamped day into the shared Calendar, so confirm
        // reads the same date the wheels show.
        selectedDate.set(year, month - 1, wheelDay.getCurrentItem() + 1);
    }

}

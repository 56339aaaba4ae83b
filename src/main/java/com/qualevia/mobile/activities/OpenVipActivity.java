/*
 * Shows the screen for buying a VIP membership. It fills the student panel from the session user,
 * settles which grade the order is for, lists VIP products as radio buttons, and on pay creates an
 * order and hands it to the payment screen. loadData drives the display and runs again whenever an
 * enabled FlagEvent arrives. payClick reads the selected product and gradeId, which are written by
 * the radio listener, by the grade picker result and by loadData. The screen closes itself when a
 * PendingIndex with current 0 is posted.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import common.logging.core.DebugLog;

import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.PendingIndex;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.models.VipProduct;
import com.qualevia.mobile.order.PaymentBase;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;

import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class OpenVipActivity extends BaseActivity {

    @BindView(R.id.student_number)
    TextView studentNumber;
    @BindView(R.id.choose_grade)
    LinearLayout chooseGrade;
    @BindView(R.id.topPanel)
    LinearLayout topPanel;
    @BindView(R.id.student_grade)
    View studentGrade;
    @BindView(R.id.student_grade_choose)
    TextView studentGradeChoose;
    @BindView(R.id.time_duration_radiogroup)
    RadioGroup timeDurationRadiogroup;
    @BindView(R.id.amount_pay)
    TextView amountPay;
    @BindView(R.id.validity_period)
    TextView validityPeriod;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.pay_now)
    TextView payNow;
    @BindView(R.id.tuifei)
    TextView tuiFei;
    @BindView(R.id.ic_arrow)
    ImageView icArrow;
    /**
     * Session user cached by loadData; it stays null while nobody is logged in, which is why the
     * product request falls back to user id 0.
     */
    User user;
    /**
     * Grade the order is placed for; 0 means none is chosen and blocks payment. It is set from a
     * VIP's fixed grade, from a match in the grade list, or from the picker result.
     */
    private int gradeId;
    private String gradeName;
    /**
     * Request code that ties the grade picker's result back to onActivityResult.
     */
    private static final int REQUEST_GRADE = 1000;
    /**
     * Product of the checked radio button; it stays null until a product list with at least one
     * entry has loaded, and payClick does nothing while it is null.
     */
    private VipProduct selectedProduct;


    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // Fills the panel and product list right away; both subscriptions below go through
        // bindToLifecycle so they stop with the activity.
        loadData();

        // When another screen posts an enabled FlagEvent, the user, grade and product list are
        // fetched again.
        EventBus.getDefault().toObservable(FlagEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent flagEvent) {
                        if (flagEvent.enabled) {
                            loadData();
                        }
                    }
                });

        // Only a PendingIndex whose current value is 0 closes this screen; other indexes are
        // ignored.
        EventBus.getDefault().toObservable(PendingIndex.class)
                .compose(bindToLifecycle())
                .filter(new Func1<PendingIndex, Boolean>() {
                    @Override
                    public Boolean call(PendingIndex pendingIndex) {
                        return pendingIndex.current == 0;
                    }
                })
                .subscribe(new Action1<PendingIndex>() {
                    @Override
                    public void call(PendingIndex pendingIndex) {
                        finish();
                    }
                });

        tuiFei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OpenVipActivity.this, RefundActivity.class);
                startActivity(intent);
            }
        });
    }


    @OnClick(R.id.agreement)
    public void agreementOnClick() {
        Intent intent = new Intent(this, VipAgreementActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the grade picker that carries data is used, so a cancelled
        // picker leaves the current grade untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_GRADE && data != null) {
            int grade_id = data.getIntExtra("grade_id", 0);
            DebugLog.info("select grade_id->" + grade_id);
            // A missing grade_id reads as 0 and is ignored, so this path never resets gradeId to
            // 0; an empty grade name still shows the placeholder text.
            if (grade_id != 0) {
                gradeId = grade_id;
                gradeName = data.getStringExtra("grade_name");
                studentGradeChoose.setText(TextUtils.isEmpty(gradeName) ? "请选择" : gradeName);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);

        setNavigationIcon(R.drawable.title_back);
        getWindow().setBackgroundDrawable(null);

        // Announces this screen on the event bus with a CountValue of 1 each time it is created.
        EventBus.getDefault().post(new CountValue(1));
    }


    @OnClick(R.id.choose_grade)
    public void onGradeClick() {
        // VIP members keep their grade and get a tip instead of the picker, matching the greyed
        // text and hidden arrow set in loadData. Other users open EditUserGradeActivity with
        // operation_type 1, and the result comes back in onActivityResult.
        if (user.is_vip == 1) {//是vip
            showTip("会员不能修改年级");
        } else {
            Intent intent = new Intent(this, EditUserGradeActivity.class);
            intent.putExtra("operation_type", 1);
            startActivityForResult(intent, REQUEST_GRADE);
        }
    }


    @OnClick(R.id.pay_now)
    public void payClick() {
        // The checks run in this order: a logged-out user is sent to login, a tap before any
        // product is checked does nothing, and a missing grade shows a tip. Only after all three
        // pass is the order created with the user, product id, month count, price and grade.
        if (!SessionManager.getInstance().hasUser()) {
            ActivityLauncher.getInstance().openLogin(this);
            return;
        }

        if (selectedProduct == null) {
            return;
        }
        if (gradeId == 0) {
            showTip("请选择年级");
            return;
        }
        ApiRequests.createPayOrder(user.user_id, selectedProduct.vip_id, selectedProduct.month_num, selectedProduct.price, gradeId)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<PaymentBase>() {
                    @Override
                    public void onCompleted() {
                    }

                    // The progress shown when the subscription starts is dismissed in both onError
                    // and onNext.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.debug(e.getMessage());
                        dismissProgress();
                        showTip("获取订单信息失败");
                    }

                    @Override
                    public void onNext(PaymentBase paymentBase) {
                        dismissProgress();
                        if (paymentBase != null) {
                            Intent intent = new Intent(OpenVipActivity.this, PayActivity.class);
                            intent.putExtra("ORDER_INFO", paymentBase);
                            intent.putExtra("VIP_DURATION", selectedProduct.product_name);
                            // The grade is forwarded only when it differs from the grade stored on
                            // the user. For example, user grade 7 with gradeId 8 adds GRADLE_ID 8,
                            // while 7 and 7 add nothing.
                            if (gradeId != user.grade_id) {
                                intent.putExtra("GRADLE_ID", gradeId);
                            }
                            startActivity(intent);
                        } else {
                            showTip("获取订单信息失败");
                        }
                    }
                });
    }


    /**
     * Works in two parts: first the logged-in panel and grade, then the product list, which is
     * fetched even for a guest by using user id 0. Each call replaces the radio buttons and
     * selects the first product again.
     */
    public void loadData() {
        if (SessionManager.getInstance().hasUser()) {
            topPanel.setVisibility(View.VISIBLE);
            user = SessionManager.getInstance().getUser();
            studentNumber.setText(user.user_num + "");
            // A VIP's grade is fixed to the one on the user; the text is greyed and the arrow
            // hidden to show that it cannot be changed.
            if (user.is_vip == 1) {//是vip
                gradeId = user.grade_id;
                gradeName = user.grade_name;
                studentGradeChoose.setTextColor(getResources().getColor(R.color.grey_b4));
                icArrow.setVisibility(View.GONE);
            } else {
                // For a non-VIP, the user's stored grade is adopted only if it is still in the
                // server's grade list. Otherwise gradeId keeps its current value, which is 0 on a
                // first load, and payment asks for a grade.
                ApiRequests.getGradeList()
                        .compose(bindSchedulers())
                        .subscribe(new Subscriber<List<Grade>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                DebugLog.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<Grade> gradeList) {

                                for (Grade grade : gradeList) {
                                    if (grade.id == user.grade_id) {
                                        gradeId = user.grade_id;
                                        gradeName = user.grade_name;
                                        studentGradeChoose.setText(TextUtils.isEmpty(gradeName) ? "请选择" : gradeName);
                                        break;
                                    }
                                }
                            }
                        });
            }
            // This runs before the grade list request returns, so a non-VIP sees the grade already
            // held, or the placeholder, until onNext updates it.
            studentGradeChoose.setText(TextUtils.isEmpty(gradeName) ? "请选择" : gradeName);
        } else {
            topPanel.setVisibility(View.GONE);
        }


        ApiRequests.getVipProducts(user == null ? 0 : user.user_id)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<List<VipProduct>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(final List<VipProduct> vipProductList) {

                        // Clears the buttons from any earlier load so that a reload does not
                        // duplicate products.
                        timeDurationRadiogroup.removeAllViews();
                        for (int i = 0; i < vipProductList.size(); i++) {
                            VipProduct vipProduct = vipProductList.get(i);
                            RadioButton radioButton = new RadioButton(OpenVipActivity.this);
                            // The button id is its index in vipProductList, which lets the change
                            // listener map the checked id straight back to a product; for example,
                            // id 2 is the third product.
                            radioButton.setId(i);
                            radioButton.setText(vipProduct.product_name);
                            radioButton.setTextColor(getResources().getColor(R.color.black));
                            radioButton.setButtonDrawable
                                    (getResources().getDrawable(R.drawable.primary_checkbox_selector));
                            radioButton.setPadding(CommonUtils.dpToPx(OpenVipActivity.this, 15), 0, 0, 0);
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams
                                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.leftMargin = CommonUtils.dpToPx(OpenVipActivity.this, 45);
                            timeDurationRadiogroup.addView(radioButton, i, layoutParams);
                        }
                        // The listener captures this load's list, so a later reload replaces the
                        // buttons and the list together.
                        timeDurationRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                DebugLog.debug("check id" + i);
                                // clearCheck reports -1, which is skipped here, so selectedProduct
                                // and the labels keep their last values.
                                if (i >= 0) {
                                    selectedProduct = vipProductList.get(i);
                                    // end_time is read as milliseconds since the epoch and shown
                                    // as year-month-day.
                                    validityPeriod.setText("有效期到: " + DateUtils.format(new Date(selectedProduct.end_time), "yyyy-MM-dd"));
                                    amountPay.setText(selectedProduct.price + "元");
                                }
                            }
                        });

                        // clearCheck comes first because RadioGroup ignores check on the id it
                        // already holds. After a reload, id 0 may still be recorded as checked;
                        // without the reset the listener would not fire and the first product
                        // would not be selected.
                        if (vipProductList.size() > 0) {
                            timeDurationRadiogroup.clearCheck();
                            timeDurationRadiogroup.check(0);
                        }
                    }
                });
    }

}

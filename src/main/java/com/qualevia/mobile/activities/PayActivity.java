/*
 * Shows the price and VIP duration of one order taken from intent extras, and starts the chosen
 * payment route when the pay button is pressed. Route 0 asks the server for order info,
 * URL-encodes it, builds a pay string with PayInfoBuilder and starts payment. The status string
 * that comes back is turned into a PendingIndex on the bus. Route 1 hands the trade number to
 * PayTask, and route 2 opens PayScanCodeActivity with the order. The bus listener set up in
 * initToolbar turns each PendingIndex into a tip and closes the screen on success.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.events.PendingIndex;
import com.qualevia.mobile.events.click.DebouncedClickListener;
import com.qualevia.mobile.order.PaymentBase;
import com.qualevia.mobile.pay.info.PayInfoBuilder;
import com.qualevia.mobile.pay.task.PayTask;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pay screen for one order. The three check boxes act as one choice kept in payType, and payment
 * results come back as PendingIndex on the bus.
 */
public class PayActivity extends BaseActivity {

    /**
     * Callers must use these keys when filling the intent, because initToolbar reads the extras
     * under exactly these names.
     */
    public static final String EXTRA_ORDER_INFO = "ORDER_INFO";
    public static final String EXTRA_VIP_DURATION = "VIP_DURATION";
    public static final String EXTRA_GRADE_ID = "GRADLE_ID";
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.pay_num)
    TextView payNum;
    @BindView(R.id.cb_pay_parents)
    CheckBox cbPayParents;
    @BindView(R.id.cb_pay_wx)
    CheckBox cbPayWx;
    @BindView(R.id.cb_pay_zfb)
    CheckBox cbPayZfb;
    @BindView(R.id.btn_pay_vip)
    Button btnPayVip;

    /**
     * Holds the requestPayInfo chain so that onCompleted, onError and onDestroy can unsubscribe
     * it.
     */
    Subscription subscription;

    private PaymentBase orderInfo;

    /**
     * Starts at 0, which matches cbPayZfb, the box initToolbar checks.
     */
    private int payType;

    private String vipDuration;

    private int gradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        // The order extra must hold a PaymentBase, because amount and tradeNo are read from it
        // here and in every payment route.
        orderInfo = (PaymentBase) getIntent().getSerializableExtra(EXTRA_ORDER_INFO);
        vipDuration = getIntent().getStringExtra(EXTRA_VIP_DURATION);
        // If the grade extra is absent, gradeId falls back to 0.
        gradeId = getIntent().getIntExtra(EXTRA_GRADE_ID, 0);

        setNavigationIcon(R.drawable.title_back);
        // Checks the box that matches payType's starting value, so the screen and the route agree
        // before any tap.
        cbPayZfb.setChecked(true);
        payText.setText("开通" + vipDuration + "会员");
        payNum.setText(orderInfo.amount + "元");

        // Payment starts only through onDebouncedClick, with 3000 passed as the listener's
        // interval, so a burst of taps does not start several payments.
        btnPayVip.setOnClickListener(new DebouncedClickListener(3000) {
            @Override
            protected void onDebouncedClick(View v) {
                payByType();
            }
        });

        // PendingIndex 0 closes this screen. PayScanCodeActivity also posts 0 after a confirmed scan
        // payment, so this screen closes then as well.
        EventBus.getDefault().ofType(PendingIndex.class).compose(this.<PendingIndex>bindToLifecycle())
                .subscribe(new Action1<PendingIndex>() {
                    @Override
                    public void call(PendingIndex event) {
                        if (event.current == 0) {
                            showTip("支付成功");
                            finish();
                        } else if (event.current == 1) {
                            showTip("支付确认中");
                        } else {
                            showTip("支付失败");
                        }
                    }
                });
    }

    /**
     * Each handler acts only on becoming checked. Unchecking caused by another handler's
     * setChecked(false) does nothing, so payType always follows the last box checked. If the user
     * unchecks the current box, payType keeps its value.
     */
    @OnCheckedChanged(R.id.cb_pay_zfb)
    public void zfbChecked(CompoundButton checkBox, boolean isChecked) {
        if (isChecked){
            cbPayParents.setChecked(false);
            cbPayWx.setChecked(false);
            payType = 0;
        }
    }

    @OnCheckedChanged(R.id.cb_pay_wx)
    public void wxChecked(CompoundButton checkBox, boolean isChecked) {
        if (isChecked){
            cbPayParents.setChecked(false);
            cbPayZfb.setChecked(false);
            payType = 1;
        }
    }

    @OnCheckedChanged(R.id.cb_pay_parents)
    public void payParentsChecked(CompoundButton checkBox, boolean isChecked) {
        if (isChecked){
            cbPayZfb.setChecked(false);
            cbPayWx.setChecked(false);
            payType = 2;
        }
    }

    /**
     * A payType outside 0 to 2 falls through the switch, and nothing happens.
     */
    public void payByType() {
        switch (payType) {
            case 0:
                requestPayInfo();
                break;
            case 1:
                payWithWeChat();
                break;
            case 2:
                startScanCodePay();
                break;
        }
    }

    public void startScanCodePay() {
        Intent intent = new Intent(this, PayScanCodeActivity.class);
        intent.putExtra(PayScanCodeActivity.EXTRA_ORDER, orderInfo);
        startActivity(intent);
    }

    public void payWithWeChat() {
        PayTask task = new PayTask(this);
        task.start(orderInfo.tradeNo);
    }

    public void requestPayInfo() {

        final String orderNo = orderInfo.tradeNo;
        // The button stays unclickable for the whole request. It is made clickable again by
        // onError, by onPayResult and by onStop.
        btnPayVip.setClickable(false);

        // The server's order string goes through flatMap to startPay, and each status string that
        // startPay emits reaches onPayResult through onNext.
        subscription = ApiRequests.getOrderInfo(orderNo)
                .flatMap(new Func1<String, Observable<String>>() {

                    @Override
                    public Observable<String> call(String s) {

                        PayInfoBuilder builder = new PayInfoBuilder();
                        try {
                            //利用java的URLEncoder来编码就可以了： URLEncoder.encode(str, "UTF-8")
                            s = URLEncoder.encode(s, "UTF-8");
                            String payInfo = builder.build(orderNo, s);
                            Logger.d("payinfo->" + payInfo, new Object[0]);
                            return builder.startPay(PayActivity.this, payInfo);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {
                        // Completion does not re-enable the button; that happens in onPayResult,
                        // reached through onNext.
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                        showTip(e.getMessage());
                        btnPayVip.setClickable(true);
                    }

                    @Override
                    public void onNext(String s) {

                        PayActivity.this.onPayResult(s);
                    }
                });
    }

    /**
     * Example: "9000" posts PendingIndex(0), which the bus listener shows as success before
     * calling finish. "8000" posts 1, and anything else, null included since TextUtils.equals
     * accepts null, posts -1.
     */
    public void onPayResult(String resultStatus) {
        btnPayVip.setClickable(true);
        // 9000: 支付成功, 8000: 支付确认中, 其余: 支付失败
        if (TextUtils.equals(resultStatus, "9000")) {
            EventBus.getDefault().post(new PendingIndex(0));
        } else {

            if (TextUtils.equals(resultStatus, "8000")) {
                EventBus.getDefault().post(new PendingIndex(1));
            } else {
                EventBus.getDefault().post(new PendingIndex(-1));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen mid-request re-enables the button, so the user can retry on return.
        btnPayVip.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending payment result from reaching a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void payParentClick(View view) {
        cbPayParents.setChecked(true);
    }

    public void wxPayClick(View view) {
        cbPayWx.setChecked(true);
    }

    public void zfbPayClick(View view) {
        cbPayZfb.setChecked(true);
    }
}

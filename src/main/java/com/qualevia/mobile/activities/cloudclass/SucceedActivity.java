/*
 * Reports whether a paid course was opened by polling the pay API for the order number passed in
 * the intent. An item count of 1 marks success, posts IntValue(2) on the bus and sets result to 1.
 * A count of 0 calls retryOrderCheck, which waits five seconds on a new thread and queries again.
 * When retryCount reaches 5 it shows failure and sets result to 2. The back button reads result to
 * decide whether to also post IntValue(10) before finishing.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.logging.core.DebugLog;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.IntValue;
import com.qualevia.mobile.models.OrderStatus;
import com.qualevia.mobile.services.PayApiHolder;
import com.qualevia.online.R;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SucceedActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.succeed_img)
    ImageView succeedImg;
    @BindView(R.id.succeed_text)
    TextView succeedText;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.toast)
    TextView toast;
    String orderNum = "";
    /**
     * 0 while still waiting, 1 after success, 2 after giving up; onViewClicked branches on it.
     */
    private int result = 0;

    /**
     * Starts at 1 and may grow to 5, so four retries follow the first query, five queries in all,
     * with about twenty seconds of waiting.
     */
    private int retryCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succeed);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderNum = intent.getStringExtra("order_num");
        // The query starts for any value other than the empty string, including null when the
        // extra is absent, because TextUtils.equals(null, "") is false.
        if (!TextUtils.equals(orderNum, ""))
            queryOrderStatus();

    }


    private void retryOrderCheck() {
        // Trace: the first zero result raises the count 1 to 2, and so on until the fifth zero
        // result finds it at 5 and shows the failure text.
        if (retryCount < 5) {
            retryCount++;
            showProgress();
            // The five-second wait runs on a plain thread so the UI thread is not blocked while
            // sleeping.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dismissProgress();
                    queryOrderStatus();
                }
            }.start();
        } else {
            // Setting 2 means the back button only finishes, without posting IntValue(10).
            result = 2;
            succeedImg.setImageResource(R.mipmap.error);
            succeedText.setText("开通失败!，请联系客服。");
            toast.setVisibility(View.GONE);
            back.setText("返回");
            back.setVisibility(View.VISIBLE);
        }
    }


    private void queryOrderStatus() {
        // The request is subscribed on a new thread, and callbacks land on the Android main thread
        // because the last observeOn decides where they run. The io hop before it only adds a
        // thread switch.
        PayApiHolder.getPayApi().getOrderStatus(orderNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderStatus>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No retry is scheduled after an error, so the screen stays in its initial
                        // state.
                        dismissProgress();
                        showTip("网络请求失败");
                        DebugLog.log("onError", e.getMessage());
                    }

                    @Override
                    public void onNext(OrderStatus status) {
                        dismissProgress();
                        // Any count other than 0 or 1 leaves the screen as it is and ends the
                        // polling.
                        if (status.getItems() == 1) {
                            result = 1;
                            toast.setVisibility(View.GONE);
                            succeedImg.setImageResource(R.mipmap.succeed);
                            succeedText.setText("开通成功!");
                            back.setText("去学习");
                            back.setVisibility(View.VISIBLE);
                            // Posted once per successful check, before the user taps anything.
                            com.qualevia.common.bus.EventBus.getDefault().post(new IntValue(2));
                        } else if (status.getItems() == 0) {
                            retryOrderCheck();
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @OnClick({R.id.new_toolbar_back, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.back:
                // All three branches finish; only the success case also posts IntValue(10).
                if (result == 1) {
                    com.qualevia.common.bus.EventBus.getDefault().post(new IntValue(10));
                    finish();
                } else if (result == 2) {
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }
}

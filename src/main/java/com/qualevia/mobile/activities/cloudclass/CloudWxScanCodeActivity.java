/*
 * Runs a scan-to-pay checkout for one goods id. It asks the pay API for a pre-order, draws the
 * returned pay URL as a QR code with a logo, then counts down five minutes while polling the order
 * status every five seconds. orderCode from the pre-order ties the polling and cancellation calls
 * together, and retryCount caps how many polls are scheduled. A paid status stops the countdown
 * and shows a dialog whose button returns RESULT_OK with over=true, while the toolbar back button
 * cancels the order and returns over=false. The refresh layout appears whenever a code could not
 * be produced or the countdown ends, and tapping pay_over requests a fresh code.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.logging.core.DebugLog;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.IntValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.GoodsInfo;
import com.qualevia.mobile.models.OrderStatus;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.WxPayModel;
import com.qualevia.mobile.services.PayApiHolder;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.FileUtils3;
import com.qualevia.mobile.views.dialog.ColoursAlertDialog;
import com.qualevia.online.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CloudWxScanCodeActivity extends BaseActivity {


    @BindView(R.id.cloud_pay_money)
    TextView cloudPayMoney;
    @BindView(R.id.pay_scan_code_img)
    ImageView payScanCodeImg;
    @BindView(R.id.pay_over)
    ImageView payOver;
    @BindView(R.id.tv_remaintime)
    TextView tvRemaintime;
    @BindView(R.id.refresh_code)
    LinearLayout refreshCode;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    private int goodsId;

    /**
     * Milliseconds left on the QR code countdown. startCountdown sets it to 300000, and each tick
     * lowers it by 1000.
     */
    private long remainingTime;
    /**
     * Single-element goods list. Its URL-encoded JSON in goodsJson is sent with every pre-order
     * request, refreshes included.
     */
    List<GoodsInfo> goodsList = new ArrayList<>();//商品信息
    String goodsJson;
    private String price;
    private String orderNo;
    /**
     * Order code from the latest successful pre-order. Status polling and cancellation both use
     * it, and a new code request replaces it.
     */
    private String orderCode;
    /**
     * Created along with the activity on the main thread, so the countdown runnable updates views
     * there.
     */
    Handler handler = new Handler();
    private long timestamp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_wx_scan_code);
        ButterKnife.bind(this);

        goodsId = getIntent().getIntExtra("id", 0);
        price = getIntent().getStringExtra("price");
        cloudPayMoney.setText(price);
        newToolbarTitle.setText("扫码支付");
        refreshCode.setVisibility(View.GONE);
        // Only a non-zero id starts a request. With the default 0, the user sees the tip and no
        // code is requested. Every purchase from this screen is sent as goods type "3".
        if (goodsId != 0) {
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setGoods_id("" + goodsId);
            goodsInfo.setGoods_type("3");
            goodsList.add(goodsInfo);
            goodsJson = new Gson().toJson(goodsList);
            goodsJson = CommonUtils.urlEncode(goodsJson);
            requestWxPay();
        } else {
            showTip("网络错误");
        }
    }

    /**
     * 二维码倒计时任务
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs once per second. Example: the first tick after startCountdown turns 300000 into
            // 299000 and shows 04:59. After 300 ticks the text reads 00:00, and the next run sees
            // 0, stops posting itself and shows the refresh layout.
            if (remainingTime <= 0) {
                handler.removeCallbacks(runnable);
                refreshCode.setVisibility(View.VISIBLE);
            } else {
                remainingTime = remainingTime - 1000;
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                String time = formatter.format(remainingTime);
                tvRemaintime.setText(time);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Sets five minutes and schedules the first tick one second later.
        remainingTime = 300 * 1000;
        handler.postDelayed(runnable, 1000);
    }

    private int retryCount = 1;//重试次数

    /**
     * 5秒后重新查询支付结果
     */
    private void scheduleStatusRetry() {
        // retryCount starts at 1 and rises with each scheduled poll, so at most 64 polls are
        // scheduled per new code. At 5 seconds each that is about 320 seconds, longer than the
        // 300-second countdown. Each poll sleeps on its own thread and then issues the status
        // request, whose callbacks arrive on the main thread.
        if (retryCount < 65) {
            retryCount++;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    queryOrderStatus();
                }
            }.start();
        }
    }

    /**
     * 关闭订单
     */
    private void closeOrder() {
        // Skips cancellation when orderCode equals the empty string. The response is only logged
        // and changes no state.
        if (!TextUtils.equals(orderCode, "")) {
            PayApiHolder.getPayApi().cancelOrder(orderCode)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            new Subscriber<ResultModels>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    DebugLog.log("onError", e.getMessage());
                                }

                                @Override
                                public void onStart() {
                                    showProgress();
                                }

                                @Override
                                public void onNext(ResultModels resultModels) {
                                    DebugLog.log("onNext", resultModels.getMessage());
                                    if (TextUtils.equals(resultModels.getCode(), "1")) {
                                        //关闭成功
                                    } else {
                                        //关闭失败
                                    }
                                }
                            }
                    );
        }

    }

    /**
     * 查询支付结果
     */
    private void queryOrderStatus() {
        // Polling continues through scheduleStatusRetry on a request error and on status 0. Status
        // 1 ends polling and shows the success dialog. Any other status stops polling without a
        // message.
        PayApiHolder.getPayApi().getOrderStatus(orderCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<OrderStatus>() {
                            @Override
                            public void onError(Throwable e) {
                                scheduleStatusRetry();
                                showTip("网络请求失败");
                                DebugLog.log("onError", e.getMessage());
                            }

                            @Override
                            public void onNext(OrderStatus orderStatus) {
                                dismissProgress();
                                if (orderStatus.getItems() == 1) {//支付成功
                                    handler.removeCallbacks(runnable);
                                    ColoursAlertDialog alertDialog = new ColoursAlertDialog(CloudWxScanCodeActivity.this).build().setTitle("提示")
                                            .setMessage("开通成功");
                                    alertDialog.setPositiveButton("去学习", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Posts IntValue(2) on the app bus and returns
                                            // over=true to the caller before finishing.
                                            com.qualevia.common.bus.EventBus.getDefault().post(new IntValue(2));
                                            Intent intent = new Intent();
                                            intent.putExtra("over", true);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();
                                } else if (orderStatus.getItems() == 0) {//未支付
                                    scheduleStatusRetry();
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onStart() {

                            }
                        }
                );
    }


    /**
     * 请求微信支付二维码
     */
    private void requestWxPay() {
        // Requests a pre-order with the current user id, the two fixed "2" arguments, the goods
        // JSON and the signing key. onStart shows the progress dialog, and both outcomes hide it.
        PayApiHolder.getPayApi().getWechatPreOrder(SessionManager.getInstance().getUser().user_id + "", "2", "2", goodsJson, ApiUrls.signKey)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WxPayModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showTip("网络错误");
                        refreshCode.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(WxPayModel wxPayModel) {
                        dismissProgress();
                        if (TextUtils.equals(wxPayModel.getCode(), "1")) {
                            // The order code is stored before the QR code is drawn, so the polling
                            // started after drawing queries this order.
                            orderCode = wxPayModel.getItems().getOrder_code();
                            showQrCode(wxPayModel.getItems().getPay_url());
                        } else {
                            showTip("网络错误");
                            refreshCode.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgress();
                    }
                });
    }

    /**
     * Emits a single bitmap for a square code 260 dp wide with the logo resource drawn in, or null
     * when the QR helper returns null. The work runs on whatever scheduler the subscriber applies.
     */
    public rx.Observable<Bitmap> createQrBitmap(String qrCodeUrl) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                //包裹尺寸
                int w = CommonUtils.dpToPx(CloudWxScanCodeActivity.this, 260);
                int h = w;

                //logo 图片
                Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.addlogo);

                Bitmap bitmap = FileUtils3.createQrWithLogo(qrCodeUrl, w, h, logoBmp, 0.15f);
                if (bitmap != null) {
                    DebugLog.debug("bitmap->" + bitmap.getWidth() + "," + bitmap.getHeight());
                }

                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        });
    }

    public void showQrCode(String qrCodeUrl) {
        createQrBitmap(qrCodeUrl)
                .compose(this.bindSchedulers())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onError(Throwable e) {
                        DebugLog.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // A drawn code hides the refresh layout and starts both the countdown and
                        // polling. A null bitmap leaves the refresh layout visible so the user can
                        // request again.
                        if (bitmap != null) {
                            payScanCodeImg.setImageBitmap(bitmap);
                            refreshCode.setVisibility(View.GONE);
                            startCountdown();//开始倒计时
                            scheduleStatusRetry();//轮询请求查询支付结果
                        } else {
                            refreshCode.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }


    @OnClick({R.id.new_toolbar_back, R.id.pay_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                // Cancels the order, stops the countdown and reports over=false to the caller
                // before finishing.
                closeOrder();
                handler.removeCallbacks(runnable);
                Intent intent = new Intent();
                intent.putExtra("over", false);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.pay_over:
                //重新请求支付二维码
                retryCount = 1;
                requestWxPay();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. The countdown is then stopped and the order cancelled, with
        // no over extra set on this path.
        super.onBackPressed();
        handler.removeCallbacks(runnable);
        closeOrder();
    }
}

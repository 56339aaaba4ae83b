/*
 * Sells cloud-class membership products: it shows the products loaded by the model in a horizontal
 * list, keeps the chosen product's id, name and price in fields, and on the buy button checks
 * login and membership before opening the payment-method dialog. Payment outcomes arrive by three
 * routes: the Alipay result posted from a worker thread to payHandler, SelectedIndex events on the
 * bus, and IntValue events that open a QR-code payment screen or cancel. Each route re-enables the
 * buy button and then opens the success or error screen or cancels the pending order. orderNum,
 * filled in when the dialog reports a created order, is shared by the success intents and
 * cancelOrder.
 */
package com.qualevia.mobile.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.logging.core.DebugLog;

import com.qualevia.mobile.activities.cloudclass.CloudWxScanCodeActivity;
import com.qualevia.mobile.activities.cloudclass.ErrorActivity;
import com.qualevia.mobile.activities.cloudclass.SucceedActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.IntValue;
import com.qualevia.mobile.events.SelectedIndex;
import com.qualevia.mobile.fragments.PayDetailFragment;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CloudPayModel;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.pay.PayResult;
import com.qualevia.mobile.services.PayApiHolder;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.CloudVipAdapter;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudPayActivity extends BaseActivity implements CourseActionListener {

    /**
     * Message code that payByAlipay sets and payHandler checks, so the handler ignores any other
     * message.
     */
    private static final int MSG_PAY_RESULT = 1;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.goBuy)
    Button goBuy;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.cloud_vip_img)
    ImageView cloudVipImg;
    /**
     * Built with this activity as its argument; its data list is handed to the adapter and read by
     * list position in the click handler and in onConfirm.
     */
    CloudPayModel model = new CloudPayModel(this);
    CloudVipAdapter adapter;
    /**
     * One flag per product, true only at the selected position; the adapter uses it to draw the
     * selection.
     */
    List<Boolean> selectedFlags = new ArrayList<>();
    /**
     * Zero means no product chosen, and startPayment will not open the payment dialog while it
     * stays zero.
     */
    int selectedProductId = 0;
    PayDetailFragment payDetailDialog;
    /**
     * Stays empty until onPayOrderCreated fills it; cancelOrder does nothing while it is empty,
     * and the success screen receives it as order_num.
     */
    private String orderNum = "";
    private String productName = "";
    private String productPrice = "";
    private String tradeNo = "";
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_RESULT) {
                // msg.obj carries the map returned by payV2.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // The buy button was disabled in onViewClicked, so it is re-enabled here whatever
                // the outcome.
                goBuy.setEnabled(true);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    Intent intent = new Intent(CloudPayActivity.this, SucceedActivity.class);
                    intent.putExtra("order_num", orderNum);
                    startActivity(intent);
                    finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    showTip("取消支付");
                    showCustomerServiceDialog();
                    //取消订单
                    cancelOrder();
                } else {
                    // Unlike success, the failure path leaves this screen open underneath the
                    // error screen.
                    Intent intent = new Intent(CloudPayActivity.this, ErrorActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Three gates in order: a logged-in user, is_vip equal to 1, and a chosen product. Paths that
     * show no dialog re-enable goBuy at once; dialog paths re-enable it in their dismiss listener.
     * For example a logged-in user with is_vip 0 sees the alert, and closing it by either button
     * re-enables the button.
     */
    private void startPayment() {
        if (SessionManager.getInstance().hasUser()) {
            if (SessionManager.getInstance().getUser().is_vip == 1) {
                if (selectedProductId != 0) {
                    //选择支付方式
                    payDetailDialog = PayDetailFragment.newInstance(CloudPayActivity.this, selectedProductId, productName, productPrice);
                    payDetailDialog.show(getSupportFragmentManager(), "payDetailFragment");
                    payDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            goBuy.setEnabled(true);
                        }
                    });
                    // The order number and trade number are only recorded here; the outcome is
                    // handled later by payHandler or the bus subscribers.
                    payDetailDialog.setPayListener(new PayDetailFragment.PayResultListener() {
                        @Override
                        public void onPayOrderCreated(String order_sn, String tradeNo) {
                            orderNum = order_sn;
                            CloudPayActivity.this.tradeNo = tradeNo;
                        }
                    });
                } else {
                    showTip("请选择要开通的会员卡");
                    goBuy.setEnabled(true);
                }
            } else {
                //不是会员，提示开通
                final IosAlertDialog dialog = new IosAlertDialog(this).build();
                dialog.setTitle("提示").setMessage("云课堂只对博文苑会员开放，是否购买博文苑会员？");
                dialog.setPositiveButton("去开通", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityLauncher.getInstance().openVip(CloudPayActivity.this);
                    }
                })
                        .setNegativeButton("取消", null);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        goBuy.setEnabled(true);
                    }
                });
                dialog.show();
            }
        } else {
            goBuy.setEnabled(true);
            ActivityLauncher.getInstance().openLogin(this);
        }
    }

    /**
     * Delegates the product request to the model; the list is filled later in onConfirm.
     */
    private void loadProducts() {
        model.getDiscussDetail();
    }

    private void initViews() {
        newToolbarTitle.setText("开通云课堂会员");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CloudVipAdapter(this, model.data);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new CloudVipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every value is read from the clicked position, and the cover image loads into
                // the header with a loading placeholder and a fallback resource.
                selectedProductId = model.data.get(position).getId();
                productName = model.data.get(position).getName();
                productPrice = model.data.get(position).getPrice_real();
                GlideImageLoader.loadSized(CloudPayActivity.this, R.mipmap.cloud_vip_loding, R.mipmap.cloud_pay_bg, model.data.get(position).getCover_pic(), cloudVipImg);
                // Clearing and rebuilding leaves exactly one true flag. With three products, a
                // click at position 1 gives false, true, false.
                selectedFlags.clear();
                //使item只能单选
                for (int j = 0; j < model.data.size(); j++) {
                    if (j == position) {
                        selectedFlags.add(true);
                    } else {
                        selectedFlags.add(false);
                    }
                }
                adapter.setSelectedFlags(selectedFlags);
            }
        });
    }

    private void cancelOrder() {
        //取消订单
        if (!TextUtils.equals(orderNum, "")) {
            // The request is subscribed on a new thread, and the last observeOn puts the callbacks
            // on the main thread. Errors are only logged, and orderNum is not reset afterwards.
            PayApiHolder.getPayApi().cancelOrder(orderNum).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultModels>() {
                        @Override
                        public void onError(Throwable e) {
                            DebugLog.log("onError", e.getMessage());
                        }

                        @Override
                        public void onNext(ResultModels resultModels) {
                            DebugLog.log("onNext", resultModels.getMessage());

                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onStart() {

                        }
                    });
        }
    }

    //支付宝支付
    public void payByAlipay(final String orderInfo) {
        // payV2 blocks until the payment ends, so it runs on a new thread and its result map goes
        // back through payHandler.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CloudPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 20, used for the QR-code screen, is handled, and only when that
            // screen returns over as true.
            if (requestCode == 20 && data != null) {
                boolean b = data.getBooleanExtra("over", false);
                if (b) {//通知其他页面并关闭
                    EventBus.getDefault().post(new IntValue(10));
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_pay);
        ButterKnife.bind(this);
        initViews();
        loadProducts();
        // Posted once per creation of this screen.
        EventBus.getDefault().post(new CountValue(1));
        // Every index re-enables goBuy first. Index 1 and -1 dismiss the payment dialog before
        // opening the next screen, only index 1 finishes this activity, and an index outside 0, 1,
        // -1 and -2 does nothing further.
        EventBus.getDefault().toObservable(SelectedIndex.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<SelectedIndex>() {
                    @Override
                    public void call(SelectedIndex selectedIndex) {
                        goBuy.setEnabled(true);
                        switch (selectedIndex.index) {
                            case 0:
                                break;
                            case 1:
                                //支付成功
                                if (payDetailDialog != null) {
                                    payDetailDialog.dismiss();
                                }
                                Intent intent = new Intent(CloudPayActivity.this, SucceedActivity.class);
                                intent.putExtra("order_num", orderNum);
                                startActivity(intent);
                                finish();
                                break;
                            case -1:
                                //支付失败
                                if (payDetailDialog != null) {
                                    payDetailDialog.dismiss();
                                }
                                Intent errorIntent = new Intent(CloudPayActivity.this, ErrorActivity.class);
                                startActivity(errorIntent);
                                break;
                            case -2:
                                //取消支付
                                showTip("取消支付");
                                showCustomerServiceDialog();
                                cancelOrder();
                                break;
                        }
                    }
                });

        // Delivered on the main thread. Value 20 cancels any pending order and opens the QR-code
        // screen for the chosen product with request code 20; value 30 dismisses the dialog and
        // cancels. Any other value, including the 10 this activity posts in onActivityResult,
        // matches neither branch.
        EventBus.getDefault().toObservable(IntValue.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IntValue>() {
                    @Override
                    public void call(IntValue value) {
                        int values = value.value;
                        if (values == 20) {//显示二维码界面
                            Intent intent = new Intent(CloudPayActivity.this, CloudWxScanCodeActivity.class);
                            cancelOrder();
                            intent.putExtra("id", selectedProductId);
                            intent.putExtra("price", productPrice);
                            startActivityForResult(intent, 20);
                            if (payDetailDialog != null) {
                                payDetailDialog.dismiss();
                            }
                        } else if (values == 30) {//取消订单
                            if (payDetailDialog != null) {
                                payDetailDialog.dismiss();
                            }
                            cancelOrder();
                        }
                    }
                });
    }

    @OnClick({R.id.new_toolbar_back, R.id.agreement, R.id.goBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.goBuy:
                // Disabled before startPayment to stop repeat taps; each path in startPayment, and
                // each later result callback, turns it back on.
                goBuy.setEnabled(false);
                startPayment();
                break;
            case R.id.agreement:
                Intent intent = new Intent(this, VipAgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Selects the first product by default and shows its cover. model.data must hold at least one
     * product, or get(0) throws.
     */
    @Override
    public void onConfirm() {
        for (int j = 0; j < model.data.size(); j++) {
            if (j == 0) {
                selectedFlags.add(true);
            } else {
                selectedFlags.add(false);
            }
        }
        adapter.setData(model.data, selectedFlags);
        selectedProductId = model.data.get(0).getId();
        productName = model.data.get(0).getName();
        productPrice = model.data.get(0).getPrice_real();
        GlideImageLoader.loadSized(CloudPayActivity.this, R.mipmap.cloud_vip_loding, R.mipmap.cloud_pay_bg, model.data.get(0).getCover_pic(), cloudVipImg);
    }

    @Override
    public void onCancel() {
        // Only shows a tip; the list stays as it was.
        showTip("网络错误");
    }
}

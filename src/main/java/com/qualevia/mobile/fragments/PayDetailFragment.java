/*
 * Shows a bottom-sheet payment dialog for one goods item and starts an order through one of two
 * payment paths. onCreate reads the goods id, name and amount from the arguments and builds the
 * URL-encoded order JSON. onCreateDialog then sizes the window and calls bindViews, which fills in
 * the text and routes every click to one shared listener. That listener switches between the
 * detail panel and the method list, and records the choice in payWayType. Confirm sends payByWx or
 * payByZfb; on a reply with code "1" it launches the payment and reports the order code to the
 * PayResultListener.
 */
package com.qualevia.mobile.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualevia.mobile.activities.CloudPayActivity;
import com.qualevia.mobile.models.GoodsInfo;
import com.qualevia.mobile.models.PayModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.WxPayModel;
import com.qualevia.mobile.pay.wxpay.NewWxPay;
import com.qualevia.mobile.pay.wxpay.PrepayId;
import com.qualevia.mobile.services.PayApiHolder;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Either constructor may leave activity null; onCreate falls back to getActivity() so later code
 * can use the field.
 */
@SuppressLint("ValidFragment")
public class PayDetailFragment extends BaseProgressFragment {


    /**
     * Zero means no goods id: onCreate uses it when there are no arguments, and both pay methods
     * refuse to place an order while it is zero.
     */
    private int goodsIdValue = 0;
    /**
     * Created on the first successful wx pre-order and reused for later ones in the same fragment.
     */
    NewWxPay wxPay;

    /**
     * These views are looked up in bindViews and stay null until onCreateDialog has run.
     */
    private RelativeLayout payWayButton;
    private RelativeLayout payDetailLayout;
    private LinearLayout payWayListLayout;
    private RelativeLayout wxPayButton;
    private RelativeLayout zfbPayButton;
    private Button confirmPayButton;
    private TextView payWayText;
    private EditText payEditText;

    private TextView payNameText;
    private TextView orderMoneyText;
    private TextView orderMoneysText;

    private ImageView closeOneImage;
    private ImageView goBackImage;
    private ImageView closeTwoImage;

    private String payName;//购买名称
    private String money;//购买金额


    //选择支付方式  0：微信支付 1：支付宝支付
    int payWayType = 0;

    /**
     * onCreate adds one entry per call. The list is serialized into orderJson.
     */
    List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    /**
     * Built once in onCreate and sent unchanged by both order requests; it is the URL-encoded JSON
     * of goodsList.
     */
    String orderJson;

    /**
     * Stays empty until a successful order reply, and each later reply overwrites it;
     * checkPayStatus queries whatever value it holds.
     */
    private String orderCode = "";

    /**
     * Optional; onDismiss checks it for null before forwarding.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Called directly, without a null check, from both success branches, so setPayListener must
     * run before a successful order reply arrives.
     */
    private PayResultListener payListener;

    /**
     * The zfb path casts this to CloudPayActivity, so on that path the host must be that activity
     * or the cast throws.
     */
    private Activity activity;

    /**
     * Kept so onDestroyView can cancel requests still in flight; each confirm overwrites the
     * previous reference for its path.
     */
    private rx.Subscription wxOrderSubscription;
    private rx.Subscription zfbOrderSubscription;

    @SuppressLint("ValidFragment")
    public PayDetailFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Used when the system recreates the fragment; activity then stays null until onCreate fills
     * it in.
     */
    public PayDetailFragment() {
    }

    /**
     * Must run after setContentView, because every lookup goes through the dialog's content.
     * payName and money are already set because onCreate runs before onCreateDialog.
     */
    private void bindViews(Dialog dialog) {

        payWayButton = (RelativeLayout) dialog.findViewById(R.id.re_pay_way);
        payDetailLayout = (RelativeLayout) dialog.findViewById(R.id.re_pay_detail);
        payWayListLayout = (LinearLayout) dialog.findViewById(R.id.lin_pay_way);
        wxPayButton = (RelativeLayout) dialog.findViewById(R.id.re_wx);
        zfbPayButton = (RelativeLayout) dialog.findViewById(R.id.re_zfb);
        confirmPayButton = (Button) dialog.findViewById(R.id.btn_confirm_pay);
        payWayText = (TextView) dialog.findViewById(R.id.pay_way);

        payNameText = (TextView) dialog.findViewById(R.id.payNmae);
        orderMoneyText = (TextView) dialog.findViewById(R.id.orderMoney);
        orderMoneysText = (TextView) dialog.findViewById(R.id.orderMoneys);

        closeOneImage = (ImageView) dialog.findViewById(R.id.close_one);
        goBackImage = (ImageView) dialog.findViewById(R.id.go_back);
        closeTwoImage = (ImageView) dialog.findViewById(R.id.close_two);

        payWayButton.setOnClickListener(clickListener);
        wxPayButton.setOnClickListener(clickListener);
        zfbPayButton.setOnClickListener(clickListener);
        confirmPayButton.setOnClickListener(clickListener);

        closeOneImage.setOnClickListener(clickListener);
        closeTwoImage.setOnClickListener(clickListener);
        goBackImage.setOnClickListener(clickListener);

        // The same amount string fills both amount fields.
        payNameText.setText(payName);
        orderMoneyText.setText(money);
        orderMoneysText.setText(money);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment DialogFragment.
     */
    public static PayDetailFragment newInstance(Activity activity, int id, String payName, String money) {
        // The Activity goes through the constructor, while id, name and amount go into arguments
        // under the keys onCreate reads back.
        PayDetailFragment fragment = new PayDetailFragment(activity);
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("payName", payName);
        args.putString("money", money);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_pay_detail);
        // Touching outside dismisses the dialog, which also reaches onDismiss and the dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer math multiplies before dividing, so a 1920 px display gives 1920 * 3 = 5760,
        // then 5760 / 5 = 1152 px, three fifths of the screen.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(lp);

        // Wiring happens only after the layout and window are set, so the lookups find the views.
        bindViews(dialog);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the no-argument constructor, where the field was never set.
        if (activity == null) {
            activity = getActivity();
        }
        // Without arguments all three values get their empty defaults, and goodsIdValue 0 later
        // blocks both pay methods.
        if (getArguments() != null) {
            goodsIdValue = getArguments().getInt("id");
            payName = getArguments().getString("payName");
            money = getArguments().getString("money");
        } else {
            goodsIdValue = 0;
            payName = "";
            money = "";
        }


        // For id 42 the item gets goods_id "42" and the fixed goods_type "3".
        GoodsInfo info = new GoodsInfo();
        info.setGoods_id("" + goodsIdValue);
        info.setGoods_type("3");
        goodsList.add(info);
        Gson gson = new Gson();
        orderJson = gson.toJson(goodsList);
        // Encoding happens after serialization so the whole JSON string travels as one encoded
        // parameter.
        orderJson = CommonUtils.urlEncode(orderJson);
    }


    /**
     * One listener serves all seven clickable views and picks the action by view id. The four
     * animations are loaded on every click, including clicks that only close the dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Animation slide_left_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
            Animation slide_right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
            Animation slide_left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
            Animation slide_left_to_left_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
            switch (v.getId()) {

                // Slides the detail panel out and the method list in; payWayType is unchanged
                // until a method is picked.
                case R.id.re_pay_way:
                    payDetailLayout.startAnimation(slide_left_to_left);
                    payDetailLayout.setVisibility(View.GONE);
                    payWayListLayout.startAnimation(slide_right_to_left);
                    payWayListLayout.setVisibility(View.VISIBLE);
                    break;

                // Returns to the detail panel and keeps the previous choice in payWayType.
                case R.id.go_back:
                    payDetailLayout.startAnimation(slide_left_to_left_in);
                    payDetailLayout.setVisibility(View.VISIBLE);
                    payWayListLayout.startAnimation(slide_left_to_right);
                    payWayListLayout.setVisibility(View.GONE);
                    break;

                // Both close icons dismiss the dialog, which reaches onDismiss.
                case R.id.close_one:
                case R.id.close_two:
                    getDialog().dismiss();
                    break;

                // Picks method 0 and slides back to the detail panel. setBounds is needed because
                // setCompoundDrawables draws with the drawable's own bounds, which would otherwise
                // be empty.
                case R.id.re_wx:
                    payDetailLayout.startAnimation(slide_left_to_left_in);
                    payDetailLayout.setVisibility(View.VISIBLE);
                    payWayListLayout.startAnimation(slide_left_to_right);
                    payWayListLayout.setVisibility(View.GONE);
                    Drawable wxDrawable = getResources().getDrawable(R.mipmap.wx);
                    wxDrawable.setBounds(0, 0, wxDrawable.getMinimumWidth(), wxDrawable.getMinimumHeight());
                    payWayText.setCompoundDrawables(wxDrawable, null, null, null);
                    payWayType = 0;
                    payWayText.setText("微信支付");
                    break;

                // Picks method 1; otherwise it follows the same steps as the wx case.
                case R.id.re_zfb:
                    payDetailLayout.startAnimation(slide_left_to_left_in);
                    payDetailLayout.setVisibility(View.VISIBLE);
                    payWayListLayout.startAnimation(slide_left_to_right);
                    payWayListLayout.setVisibility(View.GONE);
                    Drawable zfbDrawable = getResources().getDrawable(R.mipmap.zfb);
                    zfbDrawable.setBounds(0, 0, zfbDrawable.getMinimumWidth(), zfbDrawable.getMinimumHeight());
                    payWayText.setCompoundDrawables(zfbDrawable, null, null, null);
                    payWayType = 1;
                    payWayText.setText("支付宝支付");
                    break;
                // The button is disabled to block repeat taps. The failure branches in the request
                // callbacks enable it again.
                case R.id.btn_confirm_pay:
                    confirmPayButton.setEnabled(false);

                    if (payWayType == 0) {
                        payByWx();
                    } else if (payWayType == 1) {
                        payByZfb();
                    }
                    break;
            }
        }
    };

    /**
     * 跳转到微信进行支付
     */
    private void payByWx() {
        // An id of zero is refused with a message before any request is sent.
        if (goodsIdValue != 0) {
            // Sends the user id from the session, the fixed values "2" and "1", orderJson and the
            // sign key. Results are delivered on the main thread, so the callbacks can touch
            // views.
            wxOrderSubscription = PayApiHolder.getPayApi()
                    .getWechatPreOrder("" + SessionManager.getInstance().getUser().user_id, "2", "1",
                            orderJson, ApiUrls.signKey).subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<WxPayModel>() {
                        @Override
                        public void onError(Throwable e1) {
                            dismissProgress();
                            showMessage("网络错误");
                            confirmPayButton.setEnabled(true);
                        }

                        @Override
                        public void onStart() {
                            showProgress();
                        }

                        @Override
                        public void onNext(WxPayModel models) {
                            dismissProgress();
                            // Only code "1" counts as success; any other code takes the same path
                            // as a network error.
                            if (TextUtils.equals(models.getCode(), "1")) {
                                if (wxPay == null) {
                                    wxPay = new NewWxPay(PayDetailFragment.this.getActivity());
                                }
                                orderCode = models.getItems().getOrder_code();

                                // The prepay id from the reply is wrapped and handed to wxPay. The
                                // listener then gets the order code and the reply's pay_url.
                                PrepayId prepayId = new PrepayId();
                                prepayId.setPrepayId(models.getItems().getPrepay_id());
                                wxPay.sendPay(prepayId);
                                payListener.onPayOrderCreated(orderCode, models.getItems().getPay_url());
                            } else {
                                showMessage("网络错误");
                                confirmPayButton.setEnabled(true);
                            }

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else {
            showMessage("参数有误");
        }

    }


    /**
     * 跳转到支付宝进行支付
     */
    private void payByZfb() {
        // Same zero-id guard as payByWx.
        if (goodsIdValue != 0) {
            // This request sends the user id, "2" and orderJson, but no sign key.
            zfbOrderSubscription = PayApiHolder.getPayApi()
                    .createAliOrder("" + SessionManager.getInstance().getUser().user_id, "2",
                            orderJson).subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<PayModels>() {
                        @Override
                        public void onError(Throwable e1) {
                            dismissProgress();
                            showMessage("网络错误");
                            confirmPayButton.setEnabled(true);
                        }

                        @Override
                        public void onStart() {
                            showProgress();
                        }

                        @Override
                        public void onNext(PayModels models) {
                            dismissProgress();
                            if (TextUtils.equals(models.getCode(), "1")) {
                                // The reply body is passed unchanged to the host's payByAlipay.
                                // The listener gets the out-trade number as the order code and an
                                // empty url.
                                String payInfo = models.getItems().getBody();
                                orderCode = models.getItems().getOutTradeNo();
                                ((CloudPayActivity) activity).payByAlipay(payInfo);

                                payListener.onPayOrderCreated(orderCode, "");
                            } else {
                                showMessage("网络错误");
                                confirmPayButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else {
            showMessage("参数有误");
        }

    }


    /**
     * Queries the order status for the current orderCode and only logs the reply message or the
     * error; nothing in the UI changes.
     */
    private void checkPayStatus() {
        PayApiHolder.getPayApi().getOrderStatus(orderCode)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<com.qualevia.mobile.models.OrderStatus>() {
                    @Override
                    public void onError(Throwable e1) {
                        common.logging.core.DebugLog.log("onError", e1.getMessage());
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(com.qualevia.mobile.models.OrderStatus models) {
                        common.logging.core.DebugLog.log("onNext", models.getMessage());

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The base dismissal runs first, then the optional listener gets the same dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Both pending requests are cancelled before the view is torn down, so their callbacks no
     * longer touch the dialog's views.
     */
    @Override
    public void onDestroyView() {
        if (wxOrderSubscription != null) {
            wxOrderSubscription.unsubscribe();
        }
        if (zfbOrderSubscription != null) {
            zfbOrderSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setPayListener(PayResultListener payListener) {
        this.payListener = payListener;
    }

    /**
     * The url argument is the pay_url from the wx reply, or an empty string on the zfb path.
     */
    public interface PayResultListener {
        void onPayOrderCreated(String orderCode, String url);
    }

}

/*
 * Shows a payment page for a PaymentBase order passed under "ORDER": the amount as text, plus a QR
 * image made from order.subject. onViewCreated first reads the order, then subscribes to
 * generateQrCode, which reads order when it runs. Tapping pay_over sends verifyCode with
 * order.body. A true result opens PayCompleteActivity and posts PendingIndex(0); false or an error
 * shows the same prompt. Both subscriptions are tied to the fragment lifecycle through
 * bindToLifecycle.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.mobile.activities.PayCompleteActivity;
import com.qualevia.mobile.order.PaymentBase;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.FileUtils3;
import com.qualevia.mobile.events.PendingIndex;
import com.qualevia.online.R;

public class PayWxScanCodeFragment extends BaseFragment {


    /**
     * Bound by ButterKnife in onCreateView and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.pay_scan_code_img)
    ImageView payScanCodeImg;
    private Unbinder unbinder;
    @BindView(R.id.pay_over)
    Button payOver;
    /**
     * Null until onViewCreated reads it from the arguments.
     */
    PaymentBase order;

    /**
     * The order travels in the arguments under "ORDER", the same key onViewCreated reads back.
     */
    public static PayWxScanCodeFragment newInstance(PaymentBase order) {
        PayWxScanCodeFragment fragment = new PayWxScanCodeFragment();
        Bundle args = new Bundle();
        args.putSerializable("ORDER", order);
        fragment.setArguments(args);
        return fragment;
    }

    public PayWxScanCodeFragment() {
        // Required empty public constructor
    }

    /**
     * Fixed title returned to the base class.
     */
    @Override
    public String getTitle() {
        return "微信扫码";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wx_scan_code, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Nothing runs until subscription, and then on the subscriber's thread, since no scheduler is
     * set here. 200 dp is converted to pixels for a square image, and a null bitmap is still
     * passed to onNext.
     */
    public rx.Observable<Bitmap> generateQrCode() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(rx.Subscriber<? super Bitmap> subscriber) {
                int px = CommonUtils.dpToPx(PayWxScanCodeFragment.this.getActivity(), 200.0F);
                Bitmap qrCode = FileUtils3.createQrCode(order.subject, px, px);
                if (qrCode != null)
                    common.logging.core.DebugLog.debug("bitmap->" + qrCode.getWidth() + "," + qrCode.getHeight());
                subscriber.onNext(qrCode);
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the arguments set in newInstance; with no arguments getArguments() is null and
        // this line throws.
        order = (PaymentBase) getArguments().get("ORDER");
        // Appending an empty string turns the amount into text whatever its type.
        payPrice.setText(order.amount + "");
        // The order must be read before this subscribe call, because the observable reads order
        // when it runs.
        generateQrCode()
                .compose(bindToLifecycle())
                .subscribe(new rx.Subscriber<Bitmap>() {
                    @Override
                    public void onError(Throwable e1) {
                        common.logging.core.DebugLog.error(e1.getMessage());
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        payScanCodeImg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // Each tap sends a new verification request; earlier requests are not cancelled.
        payOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequests.verifyCode(order.body)
                        .compose(bindToLifecycle())
                        .subscribe(new rx.Subscriber<Boolean>() {

                            @Override
                            public void onError(Throwable e1) {
                                // An error shows the same prompt as a false result.
                                showHostMessage("请使用微信扫码支付");
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Only true leads on: it opens the completion screen and posts
                                // PendingIndex(0) on the event bus.
                                if (aBoolean) {
                                    Intent intent = new Intent(PayWxScanCodeFragment.this.getActivity(), PayCompleteActivity.class);
                                    PayWxScanCodeFragment.this.startActivity(intent);
                                    com.qualevia.common.bus.EventBus.getDefault().post(new PendingIndex(0));
                                } else {
                                    showHostMessage("请使用微信扫码支付");
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
            }
        });

    }


}

/*
 * Same flow as the wx scan page, but for the zfb path. The QR image comes from order.tradeNo
 * instead of order.subject, and the QR subscription handles only onNext. onViewCreated reads the
 * order from "ORDER", then shows the amount and the QR code. pay_over sends verifyCode with
 * order.body: true opens PayCompleteActivity and posts PendingIndex(0), while false or an error
 * shows the prompt.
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

public class PayZfbScanCodeFragment extends BaseFragment {


    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView.
     */
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.pay_scan_code_img)
    ImageView payScanCodeImg;
    @BindView(R.id.pay_over)
    Button payOver;
    private Unbinder unbinder;
    /**
     * Null until onViewCreated reads it from the arguments.
     */
    PaymentBase order;

    public PayZfbScanCodeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the order under "ORDER", the key onViewCreated reads back.
     */
    public static PayZfbScanCodeFragment newInstance(PaymentBase order) {
        PayZfbScanCodeFragment fragment = new PayZfbScanCodeFragment();
        Bundle args = new Bundle();
        args.putSerializable("ORDER", order);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixed title returned to the base class.
     */
    @Override
    public String getTitle() {
        return "支付宝扫码";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zfb_scan_code, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Deferred until subscribe and reads order, so onViewCreated sets order before subscribing. The 200 dp
     * size is converted to pixels for a square image. A null bitmap is passed on as is.
     */
    public rx.Observable<Bitmap> generateQrCode() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(rx.Subscriber<? super Bitmap> subscriber) {
                int px = CommonUtils.dpToPx(PayZfbScanCodeFragment.this.getActivity(), 200.0F);
                Bitmap qrCode = FileUtils3.createQrCode(order.tradeNo, px, px);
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
        payPrice.setText(order.amount + "");
        // Only an onNext action is given, and it puts the bitmap, even a null one, into the image
        // view.
        generateQrCode()
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        payScanCodeImg.setImageBitmap(bitmap);
                    }
                });
        // Each tap sends a new verification request; earlier requests are not cancelled.
        payOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequests.verifyCode(order.body)
                        .compose(bindToLifecycle())
                        .subscribe(new rx.Subscriber<Boolean>() {

                            // An error shows the same prompt as a false result.
                            @Override
                            public void onError(Throwable e1) {
                                showHostMessage("请使用支付宝扫码支付");
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Only true opens the completion screen and posts PendingIndex(0).
                                if (aBoolean) {
                                    Intent intent = new Intent(PayZfbScanCodeFragment.this.getActivity(), PayCompleteActivity.class);
                                    PayZfbScanCodeFragment.this.startActivity(intent);
                                    com.qualevia.common.bus.EventBus.getDefault().post(new PendingIndex(0));
                                } else {
                                    showHostMessage("请使用支付宝扫码支付");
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

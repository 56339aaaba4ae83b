/*
 * Wraps the two Alipay client steps as RxJava Observables: buildSignedOrder turns an OrderInfo
 * into a signed order string, and payWithAlipay hands such a string to the Alipay SDK and emits
 * the result status. Signing goes through Rsa.sign with the key from getPrivateKey, and
 * appendSignature adds the sign and sign_type parameters.
 */
package com.qualevia.mobile.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;
import rx.Subscriber;

public class AlipayHelper {

    public Observable<String> payWithAlipay(final Activity activity,
                                            final String orderInfo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // PayTask.pay blocks until the payment flow returns, and this Observable sets no
                // scheduler, so the caller picks the thread through subscribeOn.
                String result = new PayTask(activity).pay(orderInfo, true);
                subscriber.onNext(new AlipayResult(result).getResultStatus());
                subscriber.onCompleted();
            }
        });
    }



    public Observable<String> buildSignedOrder(final OrderInfo orderInfo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                String order = orderInfo.buildOrderString();

                // 对订单做RSA 签名
                String sign = Rsa.sign(order, getPrivateKey());
                // Base64 output can hold '+', '/' and '=', which must be escaped to survive as a
                // parameter value.
                try {
                    // 仅需对sign 做URL编码
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // 完整的符合支付宝参数规范的订单信息
                final String payInfo = appendSignature(order, sign);
                subscriber.onNext(payInfo);
                subscriber.onCompleted();

            }
        });
    }

    public String appendSignature(String orderInfo, String sign) {

        // Yields order&sign="<sign>"&sign_type="RSA", quoting values the same way buildOrderString
        // does.
        return orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public String getPrivateKey() {
        //支付宝私钥
        String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";
        return RSA_PRIVATE;
    }
}

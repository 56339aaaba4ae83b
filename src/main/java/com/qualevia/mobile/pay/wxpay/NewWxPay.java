/*
 * Builds a WeChat PayReq from a prepay id and sends it through the SDK. The constructor creates
 * and registers the API client with the shared app id. sendPay checks that WeChat is installed,
 * fills the request and signs it last, since createSign reads the fields already set. Both the
 * nonce and the signature come from md5.
 */
package com.qualevia.mobile.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.qualevia.mobile.payment.wechat.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Hands a WeChat Pay order (its prepay id) to the WeChat app. The result comes back through
 * WXPayEntryActivity.
 */
public class NewWxPay {

    private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";
    private static final String PACKAGE_VALUE = "Sign=WXPay";

    private final Context context;
    private final IWXAPI api;

    public NewWxPay(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, PayTask.APP_ID);
        api.registerApp(PayTask.APP_ID);
    }

    /**
     * @return true when the request was handed to WeChat; false when WeChat is not installed or
     * refused it.
     */
    public boolean sendPay(PrepayId prepayId) {
        // Returns false with a short toast before building any request when WeChat is missing.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        PayReq req = new PayReq();
        req.appId = PayTask.APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = prepayId.getPrepayId();
        req.packageValue = PACKAGE_VALUE;
        req.nonceStr = createNonceStr();
        // Seconds since the epoch: 1700000000123 ms becomes "1700000000".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Must come after every field it signs is set; signing earlier would hash nulls.
        req.sign = createSign(req);
        return api.sendReq(req);
    }

    private String createNonceStr() {
        Random random = new Random();
        // Hashes a random number below 10000 joined with nanoTime, giving a 32-character lowercase
        // hex nonce.
        return md5(String.valueOf(random.nextInt(10000)) + System.nanoTime());
    }

    /**
     * WeChat Pay's app-side signature: the parameters sorted by name, joined as k=v&..., the API
     * key appended, MD5 in upper case.
     */
    private String createSign(PayReq req) {
        // TreeMap sorts keys alphabetically, giving the appid, noncestr, package, partnerid,
        // prepayid, timestamp order the signature needs.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The trailing & left by the loop separates the last pair from key=.
        sb.append("key=").append(API_KEY);
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so %02x prints two hex digits; byte
                // -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent both pass the current intent to
 * api.handleIntent, which calls back onReq or onResp on this activity. A pay response posts a
 * PendingIndex carrying its result code to the shared EventBus, then closes the activity.
 */
package com.qualevia.online.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.payment.wechat.PayTask;
import com.qualevia.mobile.events.PendingIndex;
import com.qualevia.online.R;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信相关的处理回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Created here and reused by onNewIntent, which relies on onCreate having already set it.
        api = WXAPIFactory.createWXAPI(this, PayTask.APP_ID);
        api.handleIntent(getIntent(), this);
		Log.d(TAG,"onCreate ");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent rather than the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
		Log.d(TAG,"onNewIntent ");
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests are only logged; nothing is dispatched.
		Log.d(TAG,"BaseReq ");
	}
    
	@Override
	public void onResp(BaseResp resp) {
		Logger.d("WXPayEntryActivityonPayFinish, errCode = " + resp.errCode, new Object[0]);
		// 5: pay response
		if(resp.getType() == 5){
            // Only 0 and -1 post an PendingIndex. Any other code posts nothing, but the activity
            // still finishes.
            if (resp.errCode==0){
                EventBus.getInstance().post(new PendingIndex(0));
            }
			if (resp.errCode == -1) {
                EventBus.getInstance().post(new PendingIndex(-1));
            }
			// Responses of any other type skip this block, so the activity stays open.
			finish();
        }
	}
}

package com.qualevia.online.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Declares no members, so all behaviour is inherited unchanged from WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {
}

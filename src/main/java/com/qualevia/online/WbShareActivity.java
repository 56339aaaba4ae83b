package com.qualevia.online;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Declares no members, so all behaviour is inherited unchanged from WBShareCallBackActivity.
 */
public class WbShareActivity extends WBShareCallBackActivity {
}

package com.qualevia.online.wxapi;

import com.umeng.socialize.j.b.a_2;

/**
 * Declares no members, so all behaviour is inherited unchanged from a_2.
 */
public class WXEntryActivity extends a_2 {
}

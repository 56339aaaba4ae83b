package com.qualevia.online;

import com.umeng.socialize.media.l;

/**
 * Declares no members, so all behaviour is inherited unchanged from l.
 */
public class WbShareActivity extends l {
}

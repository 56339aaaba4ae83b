/*
 * Serializable holder with public String id fields, a nick name, a profile URL and an int platform
 * code, read and written directly with no accessors or checks.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

public class OauthInfo implements Serializable {

    public String qq_id;
    public String weixin_id;
    public String weibo_id;
    public String nick_name ;
    public String profileUrl;
    public int    platform;
}

/*
 * Serializable holder of public reply fields: ids, user names, a Date, content and two boolean
 * flags defaulting to false.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;
import java.util.Date;

public class Reply implements Serializable {

    public long id;
    public long commentId;
    public String userName;
    public Date time;
    public String replyUserName;
    public long replyId;
    public String content;
    public boolean isLast;
    public boolean isFirst;
}

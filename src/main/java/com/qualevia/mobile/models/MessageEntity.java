/*
 * Row object for t_message_info. MessageEntity$Adapter reads and writes these public fields
 * directly, so renaming or retyping one means changing the adapter too. id stays null until an
 * insert assigns it; appId and version are primitives that default to 0.
 */
package com.qualevia.mobile.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class MessageEntity extends BaseModel implements Serializable {
    /**
     * 表ID
     */
    public Long id;

    /**
     * 消息ID
     */
    public String messageId;

    /**
     * 应用ID
     */
    public int appId;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 修改时间
     */
    public String modifyTime;

    /**
     * 版本
     */
    public int version;

    /**
     * 消息标题
     */
    public String messageTitle;

    /**
     * 消息内容
     */
    public String messageContent;

    /**
     * 跳转页面
     */
    public String targetActivity;

    /**
     * 跳转链接
     */
    public String targetURL;

    /**
     * 其它标志
     */
    public String otherTips;

}

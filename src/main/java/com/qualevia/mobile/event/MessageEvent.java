/*
 * An event tagged with an ActionType that can also carry a view, a data payload, or both. The four
 * constructors cover each combination and leave the fields they do not set as null.
 */
package com.qualevia.mobile.event;

import android.view.View;

import java.lang.ref.WeakReference;

public class MessageEvent {
    public enum ActionType {
        SEARCH_CONDITION_SELECTED, // 搜索条件选中
        SEARCH_CONDITION_CANCELED, // 搜索条件取消
        SECTION_LIST_CLICK,//段列表
        PRACTICE_LIST_CLICK,//习题列表
        MENU_SELECT,
        REFRESH_COMMENT,//刷新评论
        TO_LEARN_AGAIN,//再去学习
        NEXT_CHAPTER, // 进入下一章节
        REFRESH_CATELOGUE,//刷新目录
        REGION_LIST_CLICK,// 地区列表
        SCHOOL_LIST_CLICK,//学校列表
        TEXTBOOK_LIST_CLICK,// 教材列表
        SAVE_ANSWER_CLICK,//保存答案
        COMMENT_CLICK,// 评论
        COMMENT_REPLY_CLICK,// 评论回复
        COMMENT_REPLY_MORE_CLICK,// 评论回复更多
        SIGN_IN_CLICK,// 签到
        COURSE_DETAIL_CLICK,// 课程详情
        BANNER_CLICK,
        MEDIA_PLAY_CLICK,// 音/视频播放
        TAKE_COURSE_CLICK, // 购课
        SHARE_COURSE, // 分享课程
    }

    public ActionType type;
    /**
     * Held weakly so the event does not keep the view alive. It is null when the event is built
     * without a view, and get() can return null once the view is collected, so readers must check
     * both.
     */
    public WeakReference<View> viewRef;
    public Object data;

    public MessageEvent(ActionType type, View view, Object data) {
        this.type = type;
        this.viewRef = new WeakReference<View>(view);
        this.data = data;
    }

    public MessageEvent(ActionType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public MessageEvent(ActionType type, View view) {
        this.type = type;
        this.viewRef = new WeakReference<View>(view);
    }

    public MessageEvent(ActionType type) {
        this.type = type;
    }
}

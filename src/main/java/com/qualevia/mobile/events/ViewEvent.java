/*
 * Describes a user-interface event: a kind from the nested enum plus optional payload, which is a
 * view, an arbitrary tag object, or three integers. Each constructor fills only its own subset of
 * fields and leaves the rest null or 0, so a receiver must know from the type which fields carry
 * data. The view is held through a weak reference, so the event does not keep that view alive.
 */
package com.qualevia.mobile.events;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewEvent {
    public ViewEventType type;
    /**
     * Null when built by the tag-only, type-only or integer constructors; otherwise get() can
     * still return null once the view has been garbage collected.
     */
    public WeakReference<View> view;
    public int primary;		//primary, secondary, tertiary is anonymous data
    public int secondary;
    public int tertiary;
    public Object tag;      //arbitrary data

    public ViewEvent(ViewEventType type, View view) {
        this.type = type;
        this.view = new WeakReference<>(view);
    }

    public ViewEvent(ViewEventType type, View view, Object tag) {
        this.type = type;
        this.view = new WeakReference<>(view);
        this.tag = tag;
    }

    public ViewEvent(ViewEventType type, Object tag) {
        this.type = type;
        this.tag = tag;
    }

    public ViewEvent(ViewEventType type) {
        this.type = type;
    }

    public ViewEvent(ViewEventType type, int primary, int secondary, int tertiary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public enum ViewEventType{
        SEARCH_CONDITION_SELECTED,
        SEARCH_CONDITION_CANCELED,
        SECTION_LIST_CLICK,
        NO_VIP,
        PRACTICE_LIST_CLICK,
        MENU_SELECT,
        REFRESH_COMMENT,
        TO_LEARN_AGAIN,
        NEXT_CHAPTER,
        REFRESH_CATELOGUE,
        REGION_LIST_CLICK,
        SCHOOL_LIST_CLICK,
        TEXTBOOK_LIST_CLICK,
        SAVE_ANSWER_CLICK,
        COMMENT_CLICK,
        COMMENT_REPLY_CLICK,
        COMMENT_REPLY_MORE_CLICK,
        SIGN_IN_CLICK,
        COURSE_DETAIL_CLICK,
        BANNER_CLICK,
        MEDIA_PLAY_CLICK,
        TAKE_COURSE_CLICK,
        TAKE_COURSE_CLOUD,
        SHARE_COURSE,
        STUDY_ITEM,
        GLOD,
        CLOUD_SHARE
    }
}

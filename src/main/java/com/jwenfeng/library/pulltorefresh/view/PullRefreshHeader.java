/*
 * Contract for a pull-to-refresh header view: it hands over its View and receives callbacks to
 * reset, track each pull movement, release, refresh and finish.
 */
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface PullRefreshHeader {
    /**
     * 返回头部所对应的视图
     */
    View getView();

    /**
     * 重置
     */
    void reset();

    /**
     * pull过程中不断回调该函数
     */
    void onPull(float x, float y);

    /**
     * 松手后
     */
    void onRelease(float x, float y);

    /**
     * 下拉刷新中
     */
    void onRefresh();

    /**
     * 下拉刷新完毕
     */
    void onComplete();
}

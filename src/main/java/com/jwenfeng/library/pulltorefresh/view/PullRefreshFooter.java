/*
 * Contract for a load-more footer view: it hands over its View and receives callbacks to reset,
 * follow each pull movement, release, load and finish.
 */
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface PullRefreshFooter {
    /**
     * 返回view所对应的视图
     */
    View getView();

    /**
     * 重置view
     */
    void reset();

    /**
     * 划动中
     */
    void onPull(float x, float y);

    /**
     * 松开手后
     */
    void onRelease(float x, float y);

    /**
     * 上拉加载中
     */
    void onRefresh();

    /**
     * 上拉加载完毕
     */
    void onComplete();
}

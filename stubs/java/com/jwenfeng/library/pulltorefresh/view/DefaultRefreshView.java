// Stand-in for the PullToRefresh library (com.jwenfeng.library.pulltorefresh, not served by any registry): only the members this app calls.
package com.jwenfeng.library.pulltorefresh.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The built-in header and footer: a small spinner and a line of text that follows the pull
 * ("下拉刷新" / "释放刷新" / "正在刷新..." for the header, "上拉加载" / "释放加载" / "正在加载..." for the footer).
 */
public class DefaultRefreshView extends LinearLayout implements PullRefreshHeader, PullRefreshFooter {

    private final boolean footer;
    private final ProgressBar progressBar;
    private final TextView textView;
    private float triggerDistance;

    public DefaultRefreshView(Context context, boolean footer) {
        super(context);
        this.footer = footer;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = size / 2;
        addView(textView, textParams);
        reset();
    }

    public void setTriggerDistance(float triggerDistance) {
        this.triggerDistance = triggerDistance;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText(footer ? "上拉加载" : "下拉刷新");
    }

    @Override
    public void onPull(float x, float y) {
        progressBar.setVisibility(GONE);
        boolean beyond = Math.abs(y) >= triggerDistance;
        if (footer) {
            textView.setText(beyond ? "释放加载" : "上拉加载");
        } else {
            textView.setText(beyond ? "释放刷新" : "下拉刷新");
        }
    }

    @Override
    public void onRelease(float x, float y) {
    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(VISIBLE);
        textView.setText(footer ? "正在加载..." : "正在刷新...");
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        textView.setText(footer ? "加载完成" : "刷新完成");
    }
}

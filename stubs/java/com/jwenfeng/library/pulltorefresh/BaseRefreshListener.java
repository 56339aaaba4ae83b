// Stand-in for the PullToRefresh library (com.jwenfeng.library.pulltorefresh, not served by any registry): only the members this app calls.
package com.jwenfeng.library.pulltorefresh;

/**
 * Told when the user pulls the list down far enough to refresh, or up at its end to load more.
 * Call PullToRefreshLayout.finishRefresh / finishLoadMore when the work is done.
 */
public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}

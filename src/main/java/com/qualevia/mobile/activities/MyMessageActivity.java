/*
 * Lists the user's messages in a paged RecyclerView with swipe-to-refresh. currentPage is the next
 * page to fetch: a pull-to-refresh resets it to 1, each non-empty response advances it, and the
 * adapter's load-more callback fetches the next page through the same loadMessages call. Requests
 * run on the io scheduler, results arrive on the main thread, and the subscription is bound to the
 * activity lifecycle.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapters.HomeListAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MyMessageActivity extends BaseActivity {


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView       recyclerView;
    private HomeListAdapter    adapter;

    /**
     * One-based; a response for page 1 replaces the list, later pages are appended.
     */
    private int currentPage = 1;

    /**
     * Uses swipeRefreshLayout and recyclerView, which initToolbar looks up, so it must run after
     * initToolbar has assigned them.
     */
    private void setupViews() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                loadMessages();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Keeps an existing adapter if there is one, otherwise creates it.
        if (adapter == null) {
            adapter = new HomeListAdapter(1);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new HomeListAdapter.OnLoadMoreListener() {

            public void onLoadMore() {
                loadMessages();
            }
        });
        // Starts the first request, for page 1.
        loadMessages();
    }

    private void loadMessages() {
        // bindToLifecycle ends the subscription at the matching lifecycle event, so responses are
        // not handled after the activity goes away.
        ApiRequests.getMessages(SessionManager.getInstance().getUser().user_id, currentPage).compose(bindToLifecycle())
                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                   .subscribe(new Subscriber<List<ItemData>>() {

                       @Override
                       public void onError(Throwable e) {
                           dismissProgress();
                           swipeRefreshLayout.setRefreshing(false);
                           // currentPage is not advanced on failure, so the next request asks for
                           // the same page again.
                           adapter.setLoading(false);
                           showTip(e.getMessage());
                       }

                       @Override
                       public void onNext(List<ItemData> result) {
                           dismissProgress();
                           swipeRefreshLayout.setRefreshing(false);
                           // Example: the first load returns 10 items with currentPage 1, so the
                           // list is cleared, the 10 items plus a load-more row are added, and
                           // currentPage becomes 2.
                           if (result != null && result.size() > 0) {
                               if (currentPage <= 1) {
                                   adapter.clearItems();
                                   adapter.setLoading(false);
                               }
                               currentPage++;
                               // The load-more row is added to the end of the returned list itself
                               // before it is handed to the adapter.
                               result.add(adapter.createLoadMoreItem());
                               adapter.addItems(result);
                               adapter.setLoading(false);
                           } else {
                               // A null or empty page leaves currentPage unchanged and sets the
                               // adapter's loading flag to true.
                               adapter.setLoading(true);
                           }
                       }

                       @Override
                       public void onCompleted() {

                       }
                   });
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleRes(R.string.title_activity_my_message);
        setNavigationIcon(R.drawable.title_back);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // setupViews needs the views that initToolbar looks up, and it sends the first message
        // request.
        setupViews();
    }
}

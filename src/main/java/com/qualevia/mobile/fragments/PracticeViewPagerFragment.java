/*
 * Shows a paged, pull-to-refresh list of textbook rows for the grade and subject in the arguments,
 * and opens the daily practice screen when a row's click area is tapped. onViewCreated sets up the
 * list, adapter, refresh and load-more hooks, then calls refresh, which resets the page counter
 * and calls loadData. loadData requests one page with the stored token and passes the result to
 * showData or showLoadError on the main thread. showData replaces or appends rows, ends load-more
 * on a short page and advances the shared page counter.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.mobile.activities.practice.Dailypractice;
import com.qualevia.mobile.models.TextBookModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.TextBookAdapter;
import com.qualevia.online.R;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

public class PracticeViewPagerFragment extends BaseFragment {


    private ViewPager viewPager;
    private SegmentTabLayout tabLayout;
    private TextView titleView;
    private ArrayList<Fragment> fragments = new ArrayList<>();//展示页面的集合
    String gradeId;
    String subjectId;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    TextBookAdapter adapter;
    private Unbinder unbinder;
    private rx.Subscription loadSubscription;
    @BindView(R.id.kong)
    RelativeLayout kong;

    /**
     * Both the requested page size and the threshold in showData: a page with fewer rows than this
     * means there is nothing more to load.
     */
    private final static int PAGE_SIZE = 20;


    private void initAdapter() {
        adapter = new TextBookAdapter();
        adapter.setAnimationEnable(true);
        rvList.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.rl_click);


        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.rl_click) {
                    // Reads the row through this fragment's adapter field, where position indexes
                    // the currently shown data list.
                    TextBookModels.DataEntity.RowsEntity entity = PracticeViewPagerFragment.this.adapter.getData().get(position);


                    Intent intent = new Intent(requireContext(), Dailypractice.class);
                    // Name and version name are joined with no separator, so "Math" and "V2" give
                    // the title "MathV2".
                    intent.putExtra("name", entity.getName() + entity.getVersionName());
                    intent.putExtra("rootIds", entity.getKnowledgeId());
                    intent.putExtra("gradeId", gradeId);
                    intent.putExtra("subjectId", subjectId);
                    // Concatenating with an empty string passes the id as text, so it goes in as a
                    // String extra like the other ids.
                    intent.putExtra("id", entity.getId() + "");
                    startActivity(intent);
                }

            }
        });
    }


    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                PracticeViewPagerFragment.this.onLoadMore();
            }
        });
        // Load-more fires automatically near the list end, but not when the first page is too
        // short to fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void onLoadMore() {
        loadData();
    }

    private void setupRefresh() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    /**
     * @desc 创建viewpager实例
     */
    public static PracticeViewPagerFragment newInstance(String gradeId, String subjectId) {
        PracticeViewPagerFragment fragment = new PracticeViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gradeId", gradeId);
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void loadData() {
        // The token comes from the "token" key of the "QualeVia_Prefs" preferences and goes with
        // every page request.
        String token = common.lib.core.util.PrefsUtils.getString(requireContext(), "token", "QualeVia_Prefs");

        // Requests the page the counter currently holds; only showData advances it, so after a
        // failure the next load-more asks for the same page again.
        loadSubscription = FileUploadApi.getApi().pageWithBaseInfoWithCount(gradeId, subjectId, PAGE_SIZE, pageCounter.page, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<TextBookModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError(e.getMessage());
                    }

                    @Override
                    public void onNext(TextBookModels textBookModels) {
                        showData(textBookModels.getData());

                    }
                });
    }

    private void refresh() {
        // Hides the empty-state view; showData shows it again if the refreshed first page comes
        // back empty.
        kong.setVisibility(View.GONE);
        // Load-more stays off while page 1 is reloading, so a scroll can't request a later page
        // during the reset. showData or showLoadError turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        // Back to page 1, so showData replaces the list instead of appending to it.
        pageCounter.reset();
        loadData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids fall back to empty strings rather than null.
        gradeId = getArguments() != null ? getArguments().getString("gradeId") : "";
        subjectId = getArguments() != null ? getArguments().getString("subjectId") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.practice_viewpager_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps a late response from reaching swipeLayout or kong
        // after unbind has nulled them.
        if (loadSubscription != null)
            loadSubscription.unsubscribe();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Page number, starting at 1. loadData reads it, showData advances it and refresh resets it.
     */
    PageCounter pageCounter = new PageCounter();


    /**
     * Stops the refresh spinner, turns load-more back on and marks it failed so the user can
     * retry, then shows the error message as a toast.
     */
    public void showLoadError(String message) {
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        showToast(message);

    }

    /**
     * Updates the fields and the argument bundle so the new ids survive recreation. Nothing is
     * reloaded here; the next refresh or load-more uses them.
     */
    public void updateIds(String gradeId, String subjectId) {
        this.gradeId = gradeId;
        this.subjectId = subjectId;

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("gradeId", gradeId);
            bundle.putString("subjectId", subjectId);
        }
    }

    public void showData(TextBookModels.DataEntity data) {
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // On page 1 the list is replaced. An empty first page also shows the empty-state view.
        if (pageCounter.isFirstPage()) {

            if (data.getRows().size() > 0) {

                adapter.setList(data.getRows());
            } else {
                adapter.setList(data.getRows());
                kong.setVisibility(View.VISIBLE);
            }


        } else {
            // Later pages are appended after the rows already shown.
            adapter.addData(data.getRows());
        }

        // With PAGE_SIZE 20, a page of 20 rows calls loadMoreComplete and allows another load. A
        // page of 7 calls loadMoreEnd and stops further loads.
        if (data.getRows().size() < PAGE_SIZE) {

            adapter.getLoadMoreModule().loadMoreEnd();
        } else {

            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Advances after every successful page: once page 1 arrives, the next load-more requests
        // page 2.
        pageCounter.nextPage();

    }


    /**
     * One-based page cursor kept by the fragment, so load-more and refresh share the same
     * position.
     */
    class PageCounter {
        int page = 1;

        boolean isFirstPage() {
            return page == 1;
        }

        void nextPage() {
            page++;
        }

        void reset() {
            page = 1;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A vertical list with the task divider drawable between rows.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.task_divider));
        rvList.addItemDecoration(dividerItemDecoration);
        // The adapter must exist before setupLoadMore, which reads its load-more module.
        initAdapter();
        setupRefresh();
        setupLoadMore();
        swipeLayout
                .setRefreshing(true);
        // First load on view creation. refresh resets the counter and fetches page 1.
        refresh();


    }


}

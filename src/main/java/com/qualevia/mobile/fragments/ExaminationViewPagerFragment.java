/*
 * A paged list of exam handouts for one grade and paper type, with pull-to-refresh and automatic
 * load-more. onCreate reads the ids from the arguments, and onViewCreated sets up the list, the
 * click handling, the refresh and the load-more. Each onResume calls refresh, which resets
 * pageCounter to 1 and calls loadExaminations. loadExaminations posts the page request as JSON
 * with the stored token. The reply goes to showExaminations or showError, and only a successful
 * reply advances pageCounter, so that counter is the state shared by every call path.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.qualevia.mobile.activities.practice.DailyMoreActivity;
import com.qualevia.mobile.activities.practice.ExaminationStartActivity;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Examination;
import com.qualevia.mobile.models.ExaminationModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.adapters.ExaminationAdapter;
import com.qualevia.online.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class ExaminationViewPagerFragment extends BaseFragment {
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Sent to the server as the handout base grade id. It can be changed later through setGradeId.
     */
    String gradeId;
    /**
     * Sent to the server as the handout paper type, not as a subject field.
     */
    String subjectId;
    String name;
    private TextView titleView;
    private Unbinder unbinder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.gengduo)
    TextView gengduo;
    @BindView(R.id.kong)
    RelativeLayout kong;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Rows asked for per request. The reply's totalPage decides whether more pages remain.
     */
    private static final int PAGE_SIZE = 20;
    ExaminationViewPagerFragment.PageCounter pageCounter = new ExaminationViewPagerFragment.PageCounter();
    ExaminationAdapter adapter;
    /**
     * The request in flight. It is unsubscribed before each new request and in onDestroyView, so
     * only the latest reply reaches the list.
     */
    private rx.Subscription subscription;

    private void setUpAdapter() {
        adapter = new ExaminationAdapter();
        adapter.setAnimationEnable(true);
        rvList.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.jiexi);
        adapter.addChildClickViewIds(R.id.continue_learning);
        adapter.addChildClickViewIds(R.id.jixudati);
        // position indexes adapter.getData(), so the row is the one shown. The continue_learning
        // and jixudati buttons start ExaminationStartActivity with the same extras, while jiexi
        // opens a web page.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> helper, @NonNull View view, int position) {
                ExaminationModels.DataEntity.RowsEntity rowsEntity = adapter.getData().get(position);
                if (view.getId() == R.id.continue_learning) {
                    Intent intent = new Intent(getContext(), ExaminationStartActivity.class);
                    intent.putExtra("handoutId", rowsEntity.getHandoutId());
                    intent.putExtra("title", rowsEntity.getHandoutTitle());
                    intent.putExtra("finishNumber", rowsEntity.getFinishQuestionCount());
                    intent.putExtra("paperType", rowsEntity.getHandoutPaperType());
                    intent.putExtra("gradeId", rowsEntity.getHandoutBaseGradeId());
                    intent.putExtra("subjectId", rowsEntity.getHandoutSubjectId());
                    intent.putExtra("versionId", rowsEntity.getHandoutVersionId());
                    intent.putExtra("knowledgeId",rowsEntity.getHandoutKnowledgeId());
                    startActivity(intent);
                } else if (view.getId() == R.id.jiexi) {
                    // The token is read from the "QualeVia_Prefs" preferences and appended to the
                    // page URL, together with the student and handout ids.
                    String token = common.lib.core.util.PrefsUtils.getString(getContext(), "token", "QualeVia_Prefs");

                    ActivityLauncher.getInstance().openPracticeWebView(getActivity(), ApiUrls.BASE_URL+"appH5/exam_analysis.html?studentId=" + SessionManager.getInstance().getUser().user_id + "&handoutId=" + rowsEntity.getHandoutId()+"&isIphone=Android"+"&token="+token,1);

                }else if(view.getId()==R.id.jixudati){
                    Intent intent = new Intent(getContext(), ExaminationStartActivity.class);
                    intent.putExtra("handoutId", rowsEntity.getHandoutId());
                    intent.putExtra("title", rowsEntity.getHandoutTitle());
                    intent.putExtra("finishNumber", rowsEntity.getFinishQuestionCount());
                    intent.putExtra("paperType", rowsEntity.getHandoutPaperType());
                    intent.putExtra("gradeId", rowsEntity.getHandoutBaseGradeId());
                    intent.putExtra("subjectId", rowsEntity.getHandoutSubjectId());
                    intent.putExtra("versionId", rowsEntity.getHandoutVersionId());
                    intent.putExtra("knowledgeId",rowsEntity.getHandoutKnowledgeId());
                    startActivity(intent);
                }
            }
        });
    }

    private void setUpLoadMore() {
        // With auto load-more on, scrolling to the end calls loadExaminations for
        // pageCounter.page. A list shorter than the screen does not trigger it.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        loadExaminations();
    }

    private void setUpRefresh() {
        // Sets the spinner color. The listener only calls refresh, the same path onResume uses.
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        swipeLayout.setOnRefreshListener(listener);
    }

    public static ExaminationViewPagerFragment newInstance(String gradeId, String subjectId, String name) {
        ExaminationViewPagerFragment fragment = new ExaminationViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gradeId", gradeId);
        bundle.putString("subjectId", subjectId);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the request from the current page, PAGE_SIZE and the session user's id. The request
     * is serialized with Gson and posted as a UTF-8 JSON body.
     */
    private void loadExaminations() {

        Examination examination = new Examination();
        examination.setHandoutBaseGradeId(gradeId);
        examination.setHandoutPaperType(subjectId);
        examination.setPageNo(pageCounter.page);
        examination.setPageSize(PAGE_SIZE);
        examination.setStudentId(SessionManager.getInstance().getUser().user_id);

        Gson gson = new Gson();
        String result = gson.toJson(examination);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), result);

        String token = common.lib.core.util.PrefsUtils.getString(getContext(), "token", "QualeVia_Prefs");
        if (subscription != null)
            subscription.unsubscribe();
        // The work starts on a new thread, and the last observeOn sends every callback to the main
        // thread, where the adapter and views are touched.
        subscription = FileUploadApi.getApi().pageHandoutList(requestBody,token).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ExaminationModels>() {
            @Override
            public void onError(Throwable e) {
                showError(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ExaminationModels examinationModels) {
                showExaminations(examinationModels.getData());
            }
        });
    }

    /**
     * Hides the empty view and turns load-more off while page 1 is loading, so a scroll cannot ask
     * for a later page at the same time. showExaminations or showError turns it back on.
     */
    private void refresh() {
        kong.setVisibility(View.GONE);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageCounter.resetPage();
        loadExaminations();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to "" only when there are no arguments. A missing key still gives null.
        gradeId = getArguments() != null ? getArguments().getString("gradeId") : "";
        subjectId = getArguments() != null ? getArguments().getString("subjectId") : "";
        name = getArguments() != null ? getArguments().getString("name") : "";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.examination_viewpager_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbind sets the views to null, so a late reply does not
        // reach cleared fields.
        if (subscription != null)
            subscription.unsubscribe();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvName.setText(name);
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from shared preferences, not from this fragment. type is 1 when
                // the stored grade is empty and 2 otherwise.
                String grade = common.lib.core.util.PrefsUtils.getString(getActivity(), "examination_grade", "QualeVia_Prefs");
                String shijuanName = common.lib.core.util.PrefsUtils.getString(getActivity(), "shijuan_name", "QualeVia_Prefs");
                Intent intent = new Intent(getContext(), DailyMoreActivity.class);
                intent.putExtra("gradeId", gradeId);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("name", name);
                intent.putExtra("subject", shijuanName);
                if (TextUtils.isEmpty(grade)) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }

                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider =new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.task_divider));
        rvList.addItemDecoration(divider);
        setUpAdapter();
        setUpRefresh();
        setUpLoadMore();
        // onResume loads page 1, when the screen shows and on every return to it.
        swipeLayout.setRefreshing(true);
    }

    /**
     * page is the next page to request. It starts at 1, is reset by refresh and is advanced only
     * after a successful reply.
     */
    class PageCounter {
        int page = 1;

        boolean isFirstPage() {
            return page == 1;
        }

        void nextPage() {
            page++;
        }

        void resetPage() {
            page = 1;
        }
    }

    /**
     * Marks the load-more as failed without advancing pageCounter, so a retry asks for the same
     * page again.
     */
    public void showError(String errorMsg) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        showToast(errorMsg);
    }

    /**
     * Also writes into the arguments when they exist, so a fragment rebuilt from its arguments
     * gets the new grade in onCreate.
     */
    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("gradeId", gradeId);
        }
    }

    /**
     * Handles one page of rows. First it drops rows whose question count is null or 0, using the
     * iterator so removal during the loop is allowed. Then page 1 replaces the list and later
     * pages are appended.
     */
    public void showExaminations(final ExaminationModels.DataEntity examinationModels) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        Iterator<ExaminationModels.DataEntity.RowsEntity> it = examinationModels.getRows().iterator();
        while (it.hasNext()) {
            ExaminationModels.DataEntity.RowsEntity  row = it.next();
            if (row.getQuestionCount() == null || row.getQuestionCount()==0){
                it.remove();

            }
        }
        if (pageCounter.isFirstPage()) {
            if (examinationModels.getRows().size() > 0) {
                adapter.setList(examinationModels.getRows());
            } else {
                // An empty first page still clears the old rows, and kong is shown in their place.
                adapter.setList(examinationModels.getRows());
                if (kong != null)
                    kong.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addData(examinationModels.getRows());
        }

        // For example, page 2 of totalPage 3 allows another load, while page 3 of 3 ends
        // load-more. Filtered rows do not change this count.
        if (pageCounter.page < examinationModels.getTotalPage()) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        // Advanced after the comparison, so the comparison uses the page just shown.
        pageCounter.nextPage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 1 on every resume, so new results appear when the user returns from a
        // started activity.
        refresh();
    }

}

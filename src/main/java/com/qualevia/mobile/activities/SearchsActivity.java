/*
 * Keyword search screen that sends the typed text, encoded by encodeUnicode, to SearchModel in
 * pages of 10 and shows the model's data list. The search button and pull-to-refresh both start
 * again at page 1, while load more advances pageIndex first. The model reports back through the
 * CourseActionListener callbacks: onConfirm ends every loading indicator and shows either the
 * results or the empty image, and onCancel steps a failed load more back one page.
 */
package com.qualevia.mobile.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.models.SearchModel;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.GridSpacingDecoration;
import com.qualevia.mobile.views.adapters.SearchResultAdapter;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class SearchsActivity extends BaseActivity implements CourseActionListener {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.search_delect)
    ImageView searchDelect;
    @BindView(R.id.search_ss)
    TextView searchSs;
    @BindView(R.id.search_recy)
    RecyclerView searchRecy;
    @BindView(R.id.nosearch)
    ImageView nosearch;
    @BindView(R.id.search_pull)
    PullToRefreshLayout searchPull;
    private SearchModel searchModel = new SearchModel(this);
    private SearchResultAdapter resultAdapter;
    /**
     * Last page requested; it is set to 1 by a new search or a refresh.
     */
    private int pageIndex;


    /**
     * Makes the field focusable, focuses it and sets the window's soft input mode to always
     * visible, so the keyboard shows along with it.
     */
    public static void focusAndShowInput(Activity context, EditText editText) {

        editText.setFocusable(true);

        editText.setFocusableInTouchMode(true);

        editText.requestFocus();

        context.getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    public static String encodeUnicode(String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < gbString.length(); i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            String t = "\\u" + hexB;
            unicodeBytes = unicodeBytes + t;
        }
        return unicodeBytes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchs);
        ButterKnife.bind(this);

        // The clear button starts hidden; the watcher below shows it only while the field holds
        // text.
        searchDelect.setVisibility(View.GONE);
        newToolbarTitle.setText("搜索");

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchDelect.setVisibility(View.VISIBLE);
                } else {
                    searchDelect.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        searchRecy.setFocusableInTouchMode(false);
        searchRecy.requestFocus();
        searchRecy.addItemDecoration(new GridSpacingDecoration(1, 16, true));
        resultAdapter = new SearchResultAdapter(this, searchModel.data, editSearch.getText().toString());
        searchRecy.setLayoutManager(staggeredGridLayoutManager);
        searchRecy.setAdapter(resultAdapter);


        searchPull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void loadMore() {
                String keyWord = editSearch.getText().toString();
                // The page advances before the request, and onCancel steps it back: page 2 moves
                // to 3, and if that load fails it returns to 2.
                ++pageIndex;

                searchModel.getSearch(encodeUnicode(keyWord), pageIndex, 10, false);
            }

            @Override
            public void refresh() {
                String keyWord = editSearch.getText().toString();
                // Refresh restarts at page 1 and passes true, like the search button, while load
                // more passes false.
                pageIndex = 1;
                searchModel.getSearch(encodeUnicode(keyWord), pageIndex, 10, true);

            }
        });
    }


    @OnClick({R.id.new_toolbar_back, R.id.search_delect, R.id.search_ss})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.search_delect:
                // Setting empty text also hides this button, through the watcher.
                editSearch.setText("");
                if (searchModel.data != null && searchModel.data.size() > 0) {
                    // The list is cleared in place rather than replaced, because searchModel.data
                    // is the same object that was handed to the adapter's constructor.
                    searchModel.data.clear();
                }
                nosearch.setVisibility(View.GONE);
                resultAdapter.notifyDataSetChanged();
                break;
            case R.id.search_ss:
                String keyWord = editSearch.getText().toString();
                // An empty keyword only shows a tip; whitespace is not trimmed, so text made only
                // of spaces still counts as a keyword.
                if (keyWord.equals("")) {
                    showTip("请输入搜索内容");
                } else {
                    showProgress();
                    AnalyticsUtils.trackEvent(SearchsActivity.this, "chooseCourse_search_onclick");
                    // Hides the keyboard using the focused view's window token, but only when some
                    // view has focus.
                    View focusedView = getCurrentFocus();
                    if (focusedView != null) {
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView
                                        .getWindowToken(),
                                0);
                    }
                    pageIndex = 1;
                    searchModel.getSearch(encodeUnicode(keyWord), pageIndex, 10, true);
                }
                break;
        }
    }

    /**
     * Called when a page of results arrives. Both pull indicators are stopped because either a
     * refresh or a load more may be pending.
     */
    @Override
    public void onConfirm() {
        dismissProgress();
        searchPull.finishLoadMore();
        searchPull.finishRefresh();
        if (searchModel.data != null && searchModel.data.size() != 0) {
            Log.e("bbb", "updateView: " + searchModel.data);
            searchPull.setVisibility(View.VISIBLE);
            nosearch.setVisibility(View.GONE);
            // The adapter gets the field's current text, which matches the searched keyword unless
            // the field was edited after the request.
            resultAdapter.setData(searchModel.data, editSearch.getText().toString());
            Log.e("ccc", "updateView: " + searchModel.data);
        } else {
            searchPull.setVisibility(View.GONE);
            nosearch.setVisibility(View.VISIBLE);
            Log.e("aaaaa", "updateView: " + searchModel.data);
        }


    }

    @Override
    public void onCancel() {
        showTip("网络异常");
        dismissProgress();
        searchPull.finishLoadMore();
        searchPull.finishRefresh();
        // Only load more moves past page 1, so only it is undone here; a failed page-1 search
        // leaves pageIndex at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }
}

/*
 * Shows one tab for each top-level knowledge entry returned for the root ids passed in the intent.
 * onCreate reads the ids and title and calls loadKnowledge, which requests the knowledge tree with
 * the stored token. onRootsLoaded then fills titles and fragments together, one
 * SectionViewPagerFragment per entry, and attaches a FragmentPagerAdapter over them to the
 * ViewPager and the SlidingTabLayout. The request's Subscription is kept so onDestroy can cancel
 * it while it is still running.
 */
package com.qualevia.mobile.activities.practice;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.fragments.SectionViewPagerFragment;
import com.qualevia.mobile.models.RootIdModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.online.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class Dailypractice extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * fragments and titles share indexes: entry i of the response becomes both titles[i] and
     * fragments.get(i), and SectionPagerAdapter reads both by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles;
    private SectionPagerAdapter pagerAdapter;
    List<RootIdModels.DataEntity.ChildKnowledgesEntityX> chapters = new ArrayList<>();
    List<RootIdModels.DataEntity.ChildKnowledgesEntityX.ChildKnowledgesEntity> knowledgePoints = new ArrayList<>();

    String gradeId;
    String subjectId;
    String title;
    String rootIds;
    private String parentId;
    private Subscription knowledgeSubscription;

    private void loadKnowledge() {
        newToolbarTitle.setText(title);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The later observeOn decides the thread, so onNext runs on the main thread and can build
        // the fragments and set the adapter.
        knowledgeSubscription = FileUploadApi.getApi()
                .selectTreesByRootIds(rootIds, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RootIdModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadError(e.getMessage());
                    }

                    @Override
                    public void onNext(RootIdModels knowledges) {
                        onRootsLoaded(knowledges.getData());

                    }
                });
    }

    private void onLoadError(String message) {

    }

    /**
     * Example: a response with three entries gives a three-element titles array and three
     * fragments. Each fragment gets a one-element list holding its own entry, along with gradeId,
     * subjectId, rootIds, that entry's klId and parentId.
     */
    private void onRootsLoaded(List<RootIdModels.DataEntity> data) {
        //把每个知识点的 一级目录 添加到 tablayout 中  把每个知识点的一级目录放在各自的分页中
        titles = new String[data.size()];

        for (int i =0; i < data.size(); i++) {
            titles[i] = data.get(i).getKlName();
            //每个一级目录都作为一个单独的 fragment, 逐个把一级目录作为单独的参数传给它的 fragment
            RootIdModels.DataEntity bean =  data.get(i);
            ArrayList<RootIdModels.DataEntity> objects = new ArrayList<>();
            objects.add(bean);
            //为每个一级目录 创建 fragment
            fragments.add(SectionViewPagerFragment.newInstance(objects, gradeId, subjectId, rootIds, data.get(i).getKlId(), parentId));
        }
        // The adapter is built only after the loop, because getCount reads fragments.size() and
        // getPageTitle indexes titles.
        SectionPagerAdapter sectionPagerAdapter = new Dailypractice.SectionPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(sectionPagerAdapter);
        // The titles array is passed explicitly, so its length has to match the pager's page
        // count, which it does because both come from the same loop.
        tablayout.setViewPager(viewpager, titles);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailypractice);
        ButterKnife.bind(this);
        title  = getIntent().getStringExtra("name");
        rootIds = getIntent().getStringExtra("rootIds");
        gradeId = getIntent().getStringExtra("gradeId");
        subjectId = getIntent().getStringExtra("subjectId");
        // parentId comes from the "id" extra and is passed unchanged to every section fragment.
        parentId = getIntent().getStringExtra("id");
        loadKnowledge();
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling a request that has not finished keeps onNext from touching views after the
        // activity is destroyed.
        if (knowledgeSubscription != null && !knowledgeSubscription.isUnsubscribed()) {
            knowledgeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    /**
     * Serves the fragments the activity has already built; position i maps directly to
     * fragments.get(i) and titles[i].
     */
    private class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}

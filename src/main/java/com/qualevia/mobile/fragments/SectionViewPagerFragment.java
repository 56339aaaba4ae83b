/*
 * Shows one section list in a pager page, built from the first root entry and the ids passed in
 * the arguments. newInstance packs everything into a Bundle, onCreate reads it back into fields,
 * and onViewCreated creates a SectionAdapter with those ids and gives it the root entry. onResume
 * redraws the list so it reflects any change made while the page was hidden.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.mobile.models.RootIdModels;
import com.qualevia.mobile.views.adapters.SectionAdapter;
import com.qualevia.online.R;

import java.util.ArrayList;

public class SectionViewPagerFragment extends BaseFragment {

    private ArrayList<Fragment> fragments = new ArrayList<>();//展示页面的集合


    @BindView(R.id.rv_list)
    RecyclerView rvList;


    String subjectId;
    String gradeId;
    String rootId;
    RootIdModels.DataEntity dataEntity;
    String chapterId;
    String id;

    private SectionAdapter adapter;


    private Unbinder unbinder;


    private void setupAdapter() {
        // The ids must already be read from the arguments in onCreate, which runs before
        // onViewCreated calls this.
        adapter = new SectionAdapter(getActivity(), gradeId, subjectId,rootId,chapterId,id);

        rvList.setAdapter(adapter);
        // The adapter gets its contents from this root entry, set after it is attached to the
        // list.
        adapter.setRoot(dataEntity);

    }


    /**
     * @desc 创建viewpager实例
     */
    public static SectionViewPagerFragment newInstance(ArrayList<RootIdModels.DataEntity> dataEntity,
                                                       String gradeId, String subjectId, String
                                                               rootId,String chapterId ,String
                                                               id) {
        SectionViewPagerFragment fragment = new SectionViewPagerFragment();
        Bundle bundle = new Bundle();
        // The list must hold at least one entry, because onCreate reads element 0 back out.
        bundle.putParcelableArrayList("data", dataEntity);
        bundle.putString("gradeId", gradeId);
        bundle.putString("subjectId", subjectId);

        bundle.putString("rootId", rootId);
        bundle.putString("chapterId", chapterId);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<RootIdModels.DataEntity> dataEntities = bundle.getParcelableArrayList("data");
            // Only the first entry is used. An empty list would throw here, and a missing "data"
            // key would give null.
            dataEntity = dataEntities.get(0);
            // The bundle is already known to be non-null inside this branch, so the empty-string
            // fallbacks never take effect here.
            gradeId = getArguments() != null ? getArguments().getString("gradeId") : "";
            subjectId = getArguments() != null ? getArguments().getString("subjectId") : "";
            rootId = getArguments() != null ? getArguments().getString("rootId") : "";
            chapterId = getArguments() != null ? getArguments().getString("chapterId") : "";
            id = getArguments() != null ? getArguments().getString("id") : "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.section_viewpager_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after onViewCreated, so resuming before that skips the redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The layout manager is set before the adapter is attached.
        setupAdapter();
    }
}

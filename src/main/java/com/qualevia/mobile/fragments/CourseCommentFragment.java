/*
 * Shows either a course's comment list or one comment with its replies in a recycler view. With a
 * Course argument, refresh resets to page 1 and loadComments fetches pages. The first page
 * replaces the list and later pages are appended with a load-more row, while the adapter's
 * load-more callback calls loadComments again. With only a Comment argument, the comment and its
 * replies are shown once and no request is made.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.Comment;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Reply;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapters.HomeListAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentFragment extends BaseFragment implements BaseFragment.Refreshable {
    public static final String FRAGMENT_TAG = "course_comment";

    private View rootView;
    private RecyclerView recyclerView;
    private Course course;
    private HomeListAdapter adapter;
    private int page = 1; //加载讨论的页码


    /**
     * Stores the comment under the key "Comment". onViewCreated reads it only when no Course
     * argument is present.
     */
    public static CourseCommentFragment newInstanceWithComment(Comment comment) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("Comment", comment);
        fragment.setArguments(args);
        return fragment;
    }

    public static CourseCommentFragment newInstance(Course course) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("Course", course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Nothing is requested without a course or when the course id is zero or negative.
        if (course != null && course.id > 0) {
            showProgressDialog();
            ApiRequests.getCourseComments(course.id, page, 0L)
                    .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<List<ItemData>>() {
                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            // A failed request shows the no-data placeholder with the comment
                            // message and clears the loading flag.
                            adapter.showNoData(R.drawable.icon_no_data, getResources().getString(R.string.comment_no_date));
                            adapter.setLoading(false);
                        }

                        @Override
                        public void onNext(List<ItemData> commentList) {
                            if (commentList != null && commentList.size() > 0) {
                                ArrayList<ItemData> list = (ArrayList<ItemData>) commentList;
                                if (list.size() > 0) {
                                    if (adapter == null) {
                                        return;
                                    }
                                    adapter.setLoading(true);
                                    // For the first page the old rows are cleared first, so a
                                    // refresh replaces the list. From page 2 onward, rows are
                                    // appended.
                                    if (page <= 1) {
                                        adapter.clearItems();
                                        adapter.setLoading(false);
                                    }
                                    // page advances only after a non-empty result, for example
                                    // from 1 to 2 after the first load.
                                    page++;
                                    // Each page ends with a load-more row before the page is added
                                    // to the adapter.
                                    list.add(adapter.createLoadMoreItem());
                                    adapter.addItems(list);
                                    adapter.setLoading(false);
                                } else {
                                    adapter.setLoading(true);
                                    adapter.showNoData(R.drawable.icon_no_data, getResources().getString(R.string.comment_no_date));
                                }
                            } else {
                                // An empty or null result sets the loading flag and shows the
                                // no-data placeholder.
                                adapter.setLoading(true);
                                adapter.showNoData(R.drawable.icon_no_data, getResources().getString(R.string.comment_no_date));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_comments, null);
        return rootView;
    }


    @Override
    public boolean canScrollVertically(int direction) {
        return rootView != null && rootView.canScrollVertically(direction) && adapter != null;
    }


    @Override
    public void refresh() {
        // Resetting to the first page makes loadComments clear the list before adding rows.
        page = 1;
        loadComments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new HomeListAdapter(1);
        recyclerView.setAdapter(adapter);
        course = (Course) getArguments().getSerializable("Course");
        // The Course argument takes precedence, and the Comment argument is used only when no
        // Course was passed.
        if (course != null) {
            adapter.setOnLoadMoreListener(new HomeListAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadComments();
                }
            });
            refresh();
        } else {
            Comment comment = (Comment) getArguments().getSerializable("Comment");
            if (comment != null) {
                ArrayList<ItemData> list = new ArrayList<>();
                // The comment becomes one type-13 row, followed by one type-19 row per reply in
                // list order.
                list.add(new ItemData(13, comment));
                for (Reply reply : comment.replyList) {
                    list.add(new ItemData(19, reply));
                }
                adapter.addItems(list);
            }
        }
    }

    @Override
    public String getTitle() {
        return "课程评论";
    }

}

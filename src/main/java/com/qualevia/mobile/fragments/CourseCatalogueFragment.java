/*
 * Shows a course's chapter and section list in a paged recycler view and keeps its rows in step
 * with events on the app's event bus. The Course comes from the fragment arguments. onViewCreated
 * builds the adapter with its header rows and starts the first page through onLoadMore, and each
 * later page is appended along with a load-more row. Rows of type 7 carry a Section. The bus
 * handlers set up in onCreate patch or redraw those rows, and they read adapter, which is only
 * built in onViewCreated. findPlayableSection and isLastSection walk the same row list so callers
 * can pick the next section to play.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualevia.mobile.events.TimedEntry;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapters.CourseDetailAdapter;
import com.qualevia.mobile.views.adapters.HomeListAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */
public class CourseCatalogueFragment extends BaseFragment
        implements BaseFragment.Refreshable, HomeListAdapter.OnLoadMoreListener {
    public static final String FRAGMENT_TAG = "course_catelogue";
    private ExtendedRecyclerView recyclerView;
    private CourseDetailAdapter adapter;
    private View rootView;
    private Course course;
    /**
     * Next page number to request. It starts at 1, is reset in onViewCreated, and advances only
     * when a page returns rows.
     */
    private int page = 1;
    /**
     * Page size sent with every chapter page request.
     */
    private int pageSize = 5;

    /**
     * Stores the course as a Serializable under the key "Course". onViewCreated reads it back with
     * the same key, so the two keys must match.
     */
    public static CourseCatalogueFragment newInstance(Course course) {
        CourseCatalogueFragment fragment = new CourseCatalogueFragment();
        Bundle args = new Bundle();
        args.putSerializable("Course", course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refresh() {
        // rebinds the rows, so the function buttons show the stored like state
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common.logging.core.DebugLog.debug("CourseCatalogueFragmentV2-->onCreate");
        // Catalogue refresh: each REFRESH_CATELOGUE event carries a Section in its tag. That
        // section is fetched again for the signed-in user, and its state fields are copied onto
        // the matching row.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(ViewEvent.class)
                .filter(new rx.functions.Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent event) {
                        return event.type == ViewEvent.ViewEventType.REFRESH_CATELOGUE;
                    }
                })
                .flatMap(new rx.functions.Func1<ViewEvent, rx.Observable<Section>>() {
                    @Override
                    public rx.Observable<Section> call(ViewEvent event) {
                        Section section = (Section) event.tag;
                        // With no signed-in user there is nothing to fetch, so the event produces
                        // no item.
                        if (!SessionManager.getInstance().hasUser()) {
                            return rx.Observable.empty();
                        }
                        // Each fetch runs on the io scheduler. A failing request is turned into an
                        // empty stream, so one failed refresh does not end the bus subscription.
                        return ApiRequests.getSection(SessionManager.getInstance().getUser().user_id,
                                section.course_id, section.chapter_id, section.id)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .onErrorResumeNext(rx.Observable.<Section>empty());
                    }
                })
                .compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Section>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Section section) {
                        // Rows are matched by section id. Only the first match is updated in place
                        // and redrawn, and the row keeps its own Section object.
                        for (int i = 0; i < adapter.getItems().size(); i++) {
                            ItemData item = adapter.getItems().get(i);
                            if (item.type == 7 && item.data instanceof Section) {
                                Section s = (Section) item.data;
                                if (section.id == s.id) {
                                    s.is_answer = section.is_answer;
                                    s.is_complete = section.is_complete;
                                    s.is_play = section.is_play;
                                    s.star_count = section.star_count;
                                    s.is_question = section.is_question;
                                    s.icon_tag = section.icon_tag; //目录icon的标记
                                    s.audition = section.audition; //试听标记
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                });


        // Timed entries with state 400 only redraw the row of the named section. The row's data is
        // not changed here.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(TimedEntry.class)
                .filter(new rx.functions.Func1<TimedEntry, Boolean>() {
                    @Override
                    public Boolean call(TimedEntry timedEntry) {
                        // Only entries of state 400 are handled; their sectionId is looked up as a
                        // section id.
                        if (timedEntry.item.state == 400) {
                            return true;
                        }
                        return false;
                    }
                })
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<TimedEntry>() {
                    @Override
                    public void call(TimedEntry timedEntry) {
                        // findSectionPosition returns -1 when no section row has that id, and in
                        // that case nothing is redrawn.
                        int position = findSectionPosition(timedEntry.item.sectionId);
                        if (position > -1) {
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_catelogue, container, false);
        return rootView;
    }

    @Override
    public void onLoadMore() {
        common.logging.core.DebugLog.debug("getCourseCatelogue-->");
        // Requests the current page of chapter rows for this course. With page 1 returning rows,
        // page becomes 2 for the next call.
        ApiRequests.getChapterPage(course.id, page, pageSize)
                .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<ItemData>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading flag is cleared and onCompleted is called
                        // directly, so the view still leaves its progress state.
                        adapter.setLoading(false);
                        onCompleted();
                    }

                    @Override
                    public void onNext(List<ItemData> catelogueLishList) {
                        // A non-empty page is appended, followed by a fresh load-more row. An
                        // empty or null page sets the loading flag to true and leaves page
                        // unchanged.
                        if (catelogueLishList != null && catelogueLishList.size() != 0) {
                            page++;
                            // The result is cast to ArrayList, so the request must deliver that
                            // list type.
                            adapter.addItems((ArrayList<ItemData>) catelogueLishList);
                            adapter.addItem(adapter.createLoadMoreItem());
                            adapter.setLoading(false);
                        } else {
                            adapter.setLoading(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The count includes the header rows added in onViewCreated, so the
                        // content state is chosen even when no chapter rows have arrived.
                        if (adapter.getItemCount() > 0) {
                            recyclerView.setState(ExtendedRecyclerView.STATE_CONTENT);
                        } else {
                            recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                        }
                    }
                });
    }


    /**
     * 返回课节的位置,-1表示没有找到
     */
    protected int findSectionPosition(long sectionId) {
        // Scans from the start for the first type-7 row whose Section id equals sectionId. A null
        // item list gives -1.
        if (adapter.getItems() != null) {
            int size = adapter.getItems().size();
            for (int i = 0; i < size; i++) {
                ItemData wrappedObject = adapter.getItems().get(i);
                // Type-7 rows are cast to Section without a check.
                if (wrappedObject.type == 7
                        && ((Section) wrappedObject.data).id == sectionId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 返回可以播放的下一节课程Section,有三种情况isbuy此课程是否购买了试听的section可以播放更加icon_tag  isbuy=0未购买
     */
    public Section findPlayableSection(long currentRecordId, boolean changeSelected) {
        Section nextSection = null;
        // A course counts as bought only when isbuy is 1 and a user is signed in. Bought courses
        // accept sections with icon_tag 1, 2 or 3, and other courses accept only sections with
        // audition 1.
        boolean isCourseBuy = course != null && course.isbuy == 1 && SessionManager.getInstance().hasUser(); //是否购买
        if (adapter != null && adapter.getItems() != null) {
            int size = adapter.getItems().size();
            // stays at size until the current section has been passed
            int currentPosition = size;
            for (int i = 0; i < size; i++) {
                ItemData wrappedObject = adapter.getItems().get(i);
                if (wrappedObject.type == 7) {
                    Section section = (Section) wrappedObject.data;
                    // If currentRecordId never matches, currentPosition stays at size, no row
                    // qualifies, and null is returned. For example, with the current section at
                    // index 4, checking starts at index 5.
                    if (section.id == currentRecordId) {
                        currentPosition = i;
                    }
                    if (i > currentPosition) {
                        if (isCourseBuy) {
                            if (section.icon_tag == 1
                                    || section.icon_tag == 2 || section.icon_tag == 3) {
                                nextSection = section;
                                // When changeSelected is true, the chosen row also becomes the
                                // adapter's selected position.
                                if (changeSelected) {
                                    adapter.setSelectedPosition(i);
                                }
                                break;
                            }
                            continue;
                        } else {
                            if (section.audition == 1) {
                                nextSection = section;
                                if (changeSelected) {
                                    adapter.setSelectedPosition(i);
                                }
                                break;
                            }
                            continue;
                        }
                    }
                }
            }
        }
        return nextSection;
    }


    /**
     * 判断是否为最后一个Section
     */
    public boolean isLastSection(long currentRecordId) {
        // Scans backward to the last type-7 row and compares only that row's id with
        // currentRecordId. The loop stops at index 1.
        if (adapter.getItems() != null) {
            int size = adapter.getItems().size();
            for (int i = size - 1; i > 0; i--) {
                ItemData wrappedObject = adapter.getItems().get(i);
                if (wrappedObject.type == 7) {
                    return ((Section) wrappedObject.data).id == currentRecordId;
                }
            }
        }
        return false;
    }



    public void addCourseHeader() {
        // Inserts another type-22 course row. It goes at the top for a bought course; otherwise it
        // goes at index 1, after the type-21 row that onViewCreated adds first for unbought
        // courses.
        if (course.isbuy == 1) {
            adapter.insertItem(0, new ItemData(22, course));
        } else {
            adapter.insertItem(1, new ItemData(22, course));
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scrolling is reported only once the root view exists and the adapter has been built.
        return rootView != null && rootView.canScrollVertically(direction) && adapter != null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        common.logging.core.DebugLog.debug("CourseCatalogueFragmentV2-->onViewCreated");
        recyclerView = (ExtendedRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The course must have been supplied through newInstance; course.isbuy is read right after
        // this line.
        course = (Course) getArguments().getSerializable("Course");
        // page is reset to 1, so a recreated view reloads the catalogue from its first page.
        page = 1;
        adapter = new CourseDetailAdapter(course.isbuy, course.user_course_over);
        // Unbought courses get a type-21 row first, and every course then gets a type-22 row, so
        // the list is not empty before chapters load.
        if (course.isbuy == 0) {
            adapter.addItem(new ItemData(21, course));
        }
        adapter.addItem(new ItemData(22, course));
        recyclerView.setProgressAdapter(adapter);
        // The first page is requested directly, and later pages come through the adapter's
        // load-more callback registered next.
        onLoadMore();
        adapter.setOnLoadMoreListener(this);



        //监听媒体播放事件
        com.qualevia.common.bus.EventBus.getDefault().toObservable(ViewEvent.class)
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                .filter(new rx.functions.Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent event) {
                        return event.type == ViewEvent.ViewEventType.MEDIA_PLAY_CLICK;
                    }
                }).subscribe(new rx.functions.Action1<ViewEvent>() {
            @Override
            public void call(ViewEvent event) {
                ArrayList<ItemData> list = adapter.getItems();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ItemData wrapper = list.get(i);
                        if (wrapper.type != 7) {
                            continue;
                        }
                        Section section = (Section) wrapper.data;
                        // A section is playable when a signed-in user has bought the course, or
                        // when the section itself has audition set to 1.
                        if ((SessionManager.getInstance().hasUser() && course.isbuy == 1)
                                || section.audition == 1) {
                            adapter.setSelectedPosition(i);
                            com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.SECTION_LIST_CLICK,
                                    null, section));
                            break;
                        }
                    }
                }
            }
        });

    }

    @Override
    public String getTitle() {
        return "课程目录";
    }


}

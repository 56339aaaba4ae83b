/*
 * Shows a course's section list in a paged recycler view and keeps its rows in step with events
 * from the app's EventBus. onViewCreated reads the Course that newInstance stored in the
 * arguments, seeds the leading rows and calls loadCatalogue, which fetches pages on the IO thread
 * and appends them on the main thread. Bus events update rows: a refresh event refetches one
 * section and copies its fields into the matching row, and a play-click event starts the first
 * playable section. The lookup methods scan the adapter's items, treating type 7 items as Section
 * rows, and depend on catalogueAdapter, which is only set in onViewCreated.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.events.CatalogueEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.services.ApiService2;
import com.qualevia.mobile.views.adapters.CatalogueAdapter;
import com.qualevia.mobile.views.adapters.CommentAdapter;
import com.qualevia.online.R;
import com.orhanobut.logger.Logger;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.models.ItemData;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogueFragmentV2 extends BaseFragment implements BaseFragment.Refreshable, CommentAdapter.AdapterListener {

    public static final String CATALOGUE_TAG = "course_catelogue";
    private View rootView;
    private Course course;

    private ExtendedRecyclerView recyclerView;
    private CatalogueAdapter catalogueAdapter;

    /**
     * Stores the course under the key "Course", the same key onViewCreated reads back, so the two
     * must stay in step; putSerializable needs Course to be Serializable.
     */
    public static CourseCatalogueFragmentV2 newInstance(
            Course course
    ) {

        CourseCatalogueFragmentV2 fragment = new CourseCatalogueFragmentV2();
        Bundle args = new Bundle();
        args.putSerializable("Course", course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One-based page to request next; it advances only after a non-empty page arrives and is reset
     * to 1 in onViewCreated.
     */
    private int page = 1;
    private int pageSize = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("CourseCatalogueFragmentV2-->onCreate");
        // Each REFRESH_CATELOGUE event carries the changed Section in its tag, and only its ids
        // are used to refetch the current server copy; flatMap lets these fetches overlap, so
        // results can arrive in any order.
        EventBus.getDefault().toObservable(ViewEvent.class)
                .filter(chapterEvent -> chapterEvent.type == ViewEvent.ViewEventType.REFRESH_CATELOGUE)
                .flatMap(chapterEvent -> {
                    Section section = (Section) chapterEvent.tag;
                    // Assumes a logged-in user; getUser() is used without a null check. A failed
                    // fetch is dropped here, so later events still refresh their rows.
                    return ApiService2.getSection(UserManager.getInstance().getUser().user_id,
                            section.course_id, section.chapter_id, section.id).subscribeOn(Schedulers.io())
                            .onErrorResumeNext(Observable.<Section>empty());
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object section) {
                        Section newSection = (Section) section;
                        // Copies the fetched fields into the existing Section object rather than
                        // replacing the item, so anything else holding that object sees the new
                        // state; only the first row with a matching id is updated and redrawn.
                        for (int i = 0; i < catalogueAdapter.getItems().size(); i++) {
                            ItemData entity = catalogueAdapter.getItems().get(i);
                            if (entity.type == 7 && entity.data instanceof Section) {
                                Section origin = (Section) entity.data;
                                if (newSection.id == origin.id) {
                                    origin.is_answer = newSection.is_answer;
                                    origin.is_complete = newSection.is_complete;
                                    origin.is_play = newSection.is_play;
                                    origin.star_count = newSection.star_count;
                                    origin.is_question = newSection.is_question;
                                    origin.icon_tag = newSection.icon_tag;
                                    origin.audition = newSection.audition;
                                    catalogueAdapter.updateItem(i);
                                    break;
                                }
                            }
                        }
                    }
                });
        // A CatalogueEvent whose data.state is 400 only redraws the matching row from the data it
        // already holds; nothing is refetched, and results are handled on the main thread.
        EventBus.getDefault().toObservable(CatalogueEvent.class)
                .filter(catalogueEvent -> catalogueEvent.data.state == 400)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(catalogueEvent -> {
                    int position = indexOfSection(catalogueEvent.data.sectionId);
                    // indexOfSection returns -1 when no section row has this id, so such events
                    // are ignored.
                    if (position > -1) {
                        catalogueAdapter.updateItem(position);
                    }

                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_catelogue, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("CourseCatalogueFragmentV2-->onViewCreated");

        recyclerView = (ExtendedRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        course = (Course) getArguments().getSerializable("Course");

        // Each new view builds a new adapter, so paging has to start again from the first page.
        page = 1;
        catalogueAdapter = new CatalogueAdapter(course.isbuy, course.user_course_over);
        // When isbuy is 0 a type 21 row goes first and the type 22 row lands at index 1; otherwise
        // the type 22 row is at index 0. addHeader uses the same positions.
        if (course.isbuy == 0) {
            catalogueAdapter.addItem(new ItemData(21, course));
        }
        catalogueAdapter.addItem(new ItemData(22, course));
        recyclerView.setProgressAdapter(catalogueAdapter);
        loadCatalogue();
        // Setting the listener after the load starts still comes before any results, because they
        // are delivered through the main thread, which is busy until this method returns.
        catalogueAdapter.setAdapterListener(this);


        // Bound to DESTROY_VIEW because this subscription is made again on every onViewCreated;
        // without it each recreated view would add another handler.
        EventBus.getDefault().toObservable(ViewEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter(chapterEvent -> {
                    return chapterEvent.type == ViewEvent.ViewEventType.MEDIA_PLAY_CLICK;
                })
                .subscribe(chapterEvent -> {
                    final ArrayList<ItemData> items = catalogueAdapter.getItems();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            ItemData entity = items.get(i);
                            if (entity.type == 7) {
                                final Section section = (Section) entity.data;
                                // && binds tighter than ||, so a row is playable when the user is
                                // logged in and the course is bought, or when the section is a
                                // trial (audition 1). Example: logged out, rows with audition 0
                                // then 1: the second row is played.
                                if (UserManager.getInstance().isLogin() && course.isbuy == 1 || section.audition == 1) {
                                    catalogueAdapter.playItem(i);
                                    // Only the first playable row is started and announced; the
                                    // return stops the scan.
                                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.SECTION_LIST_CLICK, null, section));
                                    return;
                                }
                            }
                        }

                    }
                });
    }


    @Override
    public void loadCatalogue() {
        Logger.d("getCourseCatelogue-->");

        // Fetches page number page with pageSize items; onError falls through to onCompleted, so a
        // failed request still moves the view out of its loading state.
        ApiService2.getCatalogue(course.id, page, pageSize).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Chooses content or empty from the adapter's data count, so a failed or
                        // empty first page shows the empty state.
                        if (catalogueAdapter.getDataCount() > 0) {
                            recyclerView.setState(ExtendedRecyclerView.STATE_CONTENT);
                        } else {
                            recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(Object list) {
                        final List<ItemData> entities = (List<ItemData>) list;
                        // A null or empty page marks the end of the data and leaves page
                        // unchanged.
                        if (entities == null || entities.size() == 0) {
                            catalogueAdapter.setNoMoreData(true);
                            return;
                        }
                        page++;
                        catalogueAdapter.addAll((ArrayList<ItemData>) entities);
                        catalogueAdapter.setCurrentPosition(catalogueAdapter.getCurrentPosition());
                        catalogueAdapter.setNoMoreData(false);

                    }
                });
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the view is inflated and the adapter exists, so it is safe to call
        // before onViewCreated.
        return rootView != null && rootView.canScrollVertically(direction) && catalogueAdapter != null;
    }

    @Override
    public String getTitle() {
        return "课程目录";
    }


    /**
     * Returns the next playable section after the row with id chapterId, or null. The marker
     * starts at itemCount so that no row counts as "after" until the id is matched; if chapterId
     * is never found, the result is null.
     */
    public Section findPlayableSection(long chapterId, boolean playDirectly) {
        boolean isFreeCourse = true;
        if (course != null && course.isbuy == 1 && UserManager.getInstance().isLogin()) {
            isFreeCourse = false;
        }
        if (catalogueAdapter != null && catalogueAdapter.getItems() != null) {
            int itemCount = catalogueAdapter.getItems().size();
            int lastPlayChapterId = itemCount;
            for (int i = 0; i < itemCount; i++) {
                ItemData direction = catalogueAdapter.getItems().get(i);
                if (direction.type == 7) {
                    Section section = (Section) direction.data;
                    if (section.id == chapterId) {
                        lastPlayChapterId = i;
                    }

                    // The matched row itself is never returned, because this test runs with i
                    // equal to the marker. Example: a free course with rows [header, id 10, id 11
                    // audition 0, id 12 audition 1] and chapterId 10 sets the marker to 1, skips
                    // index 2 and returns id 12.
                    if (i > lastPlayChapterId) {
                        // With playDirectly the section is also marked as playing in the adapter;
                        // otherwise it is only returned.
                        if (!isFreeCourse) {
                            // bought course: next section with icon tag 1, 2 or 3
                            if (section.icon_tag == 1 || section.icon_tag == 2 || section.icon_tag == 3) {
                                if (playDirectly) {
                                    catalogueAdapter.playItem(i);
                                    return section;
                                } else {
                                    return section;
                                }
                            }
                        } else {
                            // otherwise: next trial section
                            if (section.audition == 1) {
                                if (playDirectly) {
                                    catalogueAdapter.playItem(i);
                                }
                                return section;
                            }
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * Walks back from the end, and the first section row found decides the answer: true only if
     * its id equals sectionId.
     */
    public boolean isLastSection(long sectionId) {
        if (catalogueAdapter.getItems() != null) {
            for (int i = catalogueAdapter.getItems().size() - 1; i > 0; i--) {
                ItemData item = catalogueAdapter.getItems().get(i);
                if (item.type == 7) {
                    Section section = (Section) item.data;
                    return section.id == sectionId;
                }
            }

        }
        return false;
    }


    /**
     * Puts a type 22 row at index 0 for a bought course, or at index 1 otherwise, matching the
     * layout onViewCreated builds when a type 21 row comes first.
     */
    public void addHeader() {
        Course currentCourse = course;
        if (currentCourse.isbuy == 1) {
            catalogueAdapter.insertItem(0, new ItemData(22, currentCourse));
        } else {
            catalogueAdapter.insertItem(1, new ItemData(22, currentCourse));
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Returns the position of the first section row with this id, or -1 when there is none or the
     * item list is null.
     */
    protected int indexOfSection(long chapterId) {
        if (catalogueAdapter.getItems() != null) {
            int itemCount = catalogueAdapter.getItems().size();
            for (int i = 0; i < itemCount; i++) {
                ItemData entity = catalogueAdapter.getItems().get(i);
                if (entity.type == 7 && ((Section) entity.data).id == chapterId) {
                    return i;
                }
            }
        }
        return -1;
    }

}

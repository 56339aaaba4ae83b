/*
 * Shows a course's practice chapters in a paged list and keeps its section rows in step with
 * event-bus messages. initToolbar reads the Course from the intent, sets up the list with a
 * provisional adapter, then requests page one. loadFirstPage swaps in an adapter holding the
 * returned items and registers this activity for load-more, after which onLoadMore appends further
 * pages. Two bus subscriptions last for the activity's lifetime: one refetches a single section on
 * a refresh event and patches the matching row, the other opens one of two screens through
 * ActivityLauncher for a clicked section.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.qualevia.common.bus.EventBus;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.SimpleDivider;
import com.qualevia.mobile.views.adapters.PracticeSectionAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CourseQuizzesActivity extends BaseActivity implements com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter.OnLoadMoreListener {
    /**
     * Intent key under which the caller must put a Serializable Course; without it initToolbar
     * finishes the activity.
     */
    public static String EXTRA_COURSE = "course_model";

    @BindView(R.id.recycler_view)
    ExtendedRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_quizzes);
        setTitleText("习题");
    }

    /**
     * Handlers read this field when they run, so once page one arrives they all work on the
     * replacement adapter set by loadFirstPage.
     */
    private PracticeSectionAdapter adapter;
    private Course course;
    /**
     * Last page requested: loadFirstPage resets it to 1, onLoadMore pre-increments it before each
     * request and its error path rolls it back. Every chapter request sends it with a page size of
     * 5.
     */
    private int page = 1;
    private int pageSize = 5;

    @Override
    protected void initToolbar(Bundle bundle) {
        super.initToolbar(bundle);
        // When the extra is missing the activity finishes and returns before any list or bus
        // setup, leaving course null.
        course = (Course) getIntent().getSerializableExtra(EXTRA_COURSE);
        if (course == null) {
            finish();
            return;
        }
        // Provisional adapter with no data and no load-more listener, so the progress view has an
        // adapter until page one replaces it; the second argument is whether isbuy equals 1.
        adapter = new PracticeSectionAdapter(null, course.isbuy == 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDivider(this));
        recyclerView.setProgressAdapter(adapter);
        loadFirstPage(course);

        // Only REFRESH_CATELOGUE events pass, and their tag must be a Section naming the row to
        // refresh; any other tag type fails the cast below.
        EventBus.getInstance().toObservable(ViewEvent.class).filter(new Func1<ViewEvent, Boolean>() {
            @Override
            public Boolean call(ViewEvent viewEvent) {
                return viewEvent.type == ViewEvent.ViewEventType.REFRESH_CATELOGUE;
            }
        }).flatMap(new Func1<ViewEvent, Observable<Section>>() {

            @Override
            public Observable<Section> call(ViewEvent event) {
                // Without a signed-in user there is no user id to fetch with, so the event yields
                // nothing.
                if (!SessionManager.getInstance().hasUser()) {
                    return Observable.<Section>empty();
                }
                Section old = (Section) event.tag;
                // Fetches on the io scheduler and turns a failed request into an empty result, so
                // a network error never reaches the outer subscriber, which would end the bus
                // subscription and drop later refresh events.
                return ApiRequests.getSection(SessionManager.getInstance().getUser().user_id,
                        old.course_id, old.chapter_id, old.id).subscribeOn(Schedulers.io())
                        .onErrorResumeNext(Observable.<Section>empty());
            }
        }).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Section>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Section section) {
                // Compares only entries that pass the type == 7 check and wrap a Section. It stops at
                // the first id match, copies the refreshed fields onto the existing object and
                // updates just that position. A section not in the list is ignored.
                for (int index = 0; index < adapter.getDataCount(); index++) {
                    com.mivibex.extendedrecyclerview.models.ItemData item = adapter.getItems().get(index);
                    if (item.type == 7 && item.data instanceof Section) {
                        Section temp = (Section) item.data;
                        if (section.id == temp.id) {
                            temp.is_answer = section.is_answer;
                            temp.is_complete = section.is_complete;
                            temp.is_play = section.is_play;
                            temp.star_count = section.star_count;
                            temp.is_question = section.is_question;
                            temp.icon_tag = section.icon_tag;
                            temp.audition = section.audition;
                            // Rebinds only the changed row instead of the whole list.
                            adapter.notifyItemChanged(index);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

        // Acts only when the event is PRACTICE_LIST_CLICK, a user is signed in and the course has
        // isbuy 1; all other events are ignored.
        EventBus.getInstance().toObservable(ViewEvent.class).compose(bindToLifecycle()).subscribe(new Action1<ViewEvent>() {
            @Override
            public void call(ViewEvent viewEvent) {
                if (viewEvent.type == ViewEvent.ViewEventType.PRACTICE_LIST_CLICK && SessionManager.getInstance().hasUser() && course.isbuy == 1) {
                    Section practice = (Section) viewEvent.tag;
                    // icon_tag 1 takes precedence: a section with both icon_tag 1 and is_question
                    // 1 opens openParse, and one matching neither opens nothing. Ids are narrowed
                    // to int for the launcher.
                    if (practice.icon_tag == 1) {
                        ActivityLauncher.getInstance().openParse(getActivity(), course.id, SessionManager.getInstance().getUser().user_id, (int) practice.id, (int) practice.chapter_id, true);
                    } else if (practice.is_question == 1) {
                        ActivityLauncher.getInstance().openDoProblems(getActivity(), course.id, SessionManager.getInstance().getUser().user_id, (int) practice.id, (int) practice.chapter_id, true, true);
                    }
                }
            }
        });
    }

    /**
     * Resets paging to 1 and requests page one. The result replaces the adapter instead of being
     * appended, and that is where the load-more listener is attached, so paging only starts after
     * this request succeeds.
     */
    private void loadFirstPage(Course model) {
        page = 1;
        ApiRequests.getQuestionChapters(model.id, page, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<com.mivibex.extendedrecyclerview.models.ItemData>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the count comes from the newly set adapter; a
                        // first page with no items shows the empty state.
                        if (adapter.getDataCount() > 0) {
                            recyclerView.setState(ExtendedRecyclerView.STATE_CONTENT);
                        } else {
                            recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a first-page failure no replacement adapter was set, so the count
                        // comes from the provisional adapter created in initToolbar.
                        if (adapter.getDataCount() > 0) {
                            recyclerView.setState(ExtendedRecyclerView.STATE_CONTENT);
                        } else {
                            recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onNext(List<com.mivibex.extendedrecyclerview.models.ItemData> chapters) {
                        adapter = new PracticeSectionAdapter(chapters, course.isbuy == 1);
                        adapter.setOnLoadMoreListener(CourseQuizzesActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onLoadMore(com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder loadType, int currentPage) {
        // Pre-increments the page before the request: after page 1 this asks for page 2, and a
        // failure sets it back to 1 so the next attempt asks for page 2 again.
        ApiRequests.getQuestionChapters(course.id, ++page, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<com.mivibex.extendedrecyclerview.models.ItemData>>() {
                    @Override
                    public void onCompleted() {
                        if (adapter.getDataCount() > 0) {
                            recyclerView.setState(ExtendedRecyclerView.STATE_CONTENT);
                        } else {
                            recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Error ends loading the same way completion does: STATE_CONTENT when the adapter
                        // holds items, STATE_EMPTY when it is empty.
                        page--;
                        if (adapter.getDataCount() > 0) {
                            recyclerView.setState(ExtendedRecyclerView.STATE_CONTENT);
                        } else {
                            recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onNext(List<com.mivibex.extendedrecyclerview.models.ItemData> chapters) {
                        // Appends to the adapter that loadFirstPage installed; onCompleted then
                        // picks the state from the larger count.
                        adapter.addItems(chapters);
                    }
                });
    }
}

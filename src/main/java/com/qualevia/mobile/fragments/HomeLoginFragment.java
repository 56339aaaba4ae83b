/*
 * Runs a four-part home load and keeps its result across view recreation. onAttach subscribes to
 * status events until DETACH. onCreateView builds the grid and adapter. onViewCreated subscribes
 * to sign-in clicks until DESTROY_VIEW, then either refills the adapter from the items field or
 * calls loadHomeData. Shared state ties these together: fetchUserData writes finishedCount, which
 * the USER_INFO_CHANGE handler reads. The latest click event supplies signButton, which the
 * sign-in handlers and animateSignedButton use. The adapter must exist before loadHomeData or
 * findSlidesView runs. Pause and resume stop and restart the slides view's autoplay.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualevia.common.widgets.AXTSwipeRefreshLayout;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.Banner;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.views.adapters.HomeListAdapter;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.mobile.views.widgets.SlidesView;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import common.logging.core.DebugLog;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen for a logged-in user. It builds one two-column list from user info, banners,
 * in-progress courses and hot courses. It also reacts to StatusEvent and ViewEvent items from the
 * stream returned by com.qualevia.common.bus.EventBus.getDefault().
 */
public class HomeLoginFragment extends BaseFragment {
    private AXTSwipeRefreshLayout swipeRefreshLayout;
    private HomeListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Holds the items gathered by the last load. When onViewCreated finds it non-empty on view recreation,
     * the list is reused and no request is made.
     */
    private List<ItemData> items;
    /**
     * Number of type 3 items in the last purchased-course-groups response, written by
     * fetchUserData. The USER_INFO_CHANGE handler copies it onto the session user so the rebuilt
     * header keeps it.
     */
    private int finishedCount;

    /**
     * Shown only when a new view has no stored items to reuse; both end handlers of loadHomeData
     * hide it again.
     */
    private ProgressWheel progressWheel;

    /**
     * Taken from the view carried by the latest SIGN_IN_CLICK event, so the error handlers and the
     * animation act on whichever button raised that click.
     */
    private Button signButton;

    /**
     * Disables the button and changes its text before the animation starts, so another tap cannot
     * start a second request while the button slides right by its own measured width over 500 ms.
     * When the slide ends, position 0 gets a new type 17 item built from the session user. By then
     * onNext has set that user's coin total and sign flag. A successful loadHomeData puts a type
     * 17 item at position 0.
     */
    private void animateSignedButton() {
        signButton.setText("已签到");
        signButton.setEnabled(false);
        ViewPropertyAnimatorCompat translationAnimator = ViewCompat.animate(signButton);
        translationAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug("mTranslationAnimator->");
                // This local name hides the items field; the list read here is the adapter's. With
                // no rows, set(0, ...) is skipped.
                ArrayList<ItemData> items = adapter.getItems();
                if (items != null && items.size() > 0) {
                    items.set(0, new ItemData(17, SessionManager.getInstance().getUser()));
                    adapter.notifyItemChanged(0);
                }
            }
        });
        translationAnimator.setDuration(500).translationX(signButton.getMeasuredWidth()).start();
    }

    /**
     * Takes the first position whose item type is 9 and asks the layout manager for its view. The
     * result is null when no type 9 item exists, when that position has no laid-out view (for
     * example it is scrolled off screen), or when the view there is not a SlidesView. For items
     * typed [17, 8, 9, ...], pos is 2.
     */
    private SlidesView findSlidesView() {
        int pos = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).type == 9) {
                pos = i;
                break;
            }
        }

        if (pos > -1) {
            View view = recyclerView.getLayoutManager().findViewByPosition(pos);
            if (view != null && view instanceof SlidesView) {
                return (SlidesView) view;
            }
        }

        return null;
    }

    /**
     * Two StatusEvent subscriptions: USER_INFO_CHANGE rebuilds the header item and REFRESH reruns
     * loadHomeData. Both deliver on AndroidSchedulers.mainThread() because they touch the adapter.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // bindUntilEvent(DETACH) pairs this subscription with the attach that made it, so each
        // attach/detach cycle adds one subscription and then ends it.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(StatusEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .filter(new Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent statusEvent) {
                        return statusEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent statusEvent) {
                        // The adapter is only created in onCreateView, which runs after this subscription
                        // exists. So an event can arrive while it is still null. The size check
                        // keeps set(0, ...) off an empty list.
                        if (adapter != null && adapter.getItems().size() > 0) {
                            // The session user's finishedCount is overwritten with the count this
                            // fragment computed last, and only then is the header item rebuilt
                            // from it.
                            User info = SessionManager.getInstance().getUser();
                            info.finishedCount = finishedCount;
                            adapter.getItems().set(0, new ItemData(17, info));
                            adapter.notifyItemChanged(0);
                        }
                    }
                });


        // Here filter sits before the lifecycle binding, the reverse of the first subscription.
        // The whole chain still ends at DETACH.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(StatusEvent.class)
                .filter(new Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent statusEvent) {
                        return statusEvent.type == StatusEvent.StatusType.REFRESH;
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent statusEvent) {
                        loadHomeData();
                    }
                });
    }

    @Override
    public String getTitle() {
        return "首页";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_login, null);
        swipeRefreshLayout = (AXTSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        progressWheel = (ProgressWheel) view.findViewById(R.id.bufferProgress);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData();
            }
        });
        // Items of the types listed below take a whole row; every other item takes one of two
        // columns. Positions not below adapter.getItemCount() are given one column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(requireContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < adapter.getItemCount()) {
                    int type = adapter.getItemViewType(position);
                    // these item types span both columns
                    switch (type) {
                        case 8:
                        case 9:
                        case 16:
                        case 17:
                        case 18:
                            return 2;
                        default:
                            return 1;
                    }
                }
                return 1;
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new HomeListAdapter(2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        DebugLog.debug("homeLogin onPause->" + getInstanceId());
        // When the slides row is off screen at pause or resume, findSlidesView returns null and
        // autoplay is left as it was.
        SlidesView slidesView = findSlidesView();
        if (slidesView != null) {
            slidesView.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SlidesView slidesView = findSlidesView();
        if (slidesView != null) {
            slidesView.startAutoPlay();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound until DESTROY_VIEW because the handlers touch signButton and other views; a
        // recreated view subscribes again.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(ViewEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter(new Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent viewEvent) {
                        return viewEvent.type == ViewEvent.ViewEventType.SIGN_IN_CLICK;
                    }
                })
                .flatMap(new Func1<ViewEvent, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(ViewEvent viewEvent) {
                        signButton = (Button) viewEvent.view.get();
                        DebugLog.debug("sign->");
                        return ApiRequests.signIn(SessionManager.getInstance().getUser().user_id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        showToast(e.getMessage());
                                        signButton.setEnabled(true);
                                    }
                                })
                                .onErrorResumeNext(Observable.<Integer>empty());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Reached only by failures outside the inner request, such as an exception
                    // thrown while building it. After this the subscription is over, and further
                    // clicks get no response until the view is recreated.
                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        signButton.setEnabled(true);
                    }

                    @Override
                    public void onNext(Integer coin) {
                        DebugLog.debug("sign->" + coin);
                        SessionManager.getInstance().getUser().total_coin = coin;
                        SessionManager.getInstance().getUser().is_sign = 1;
                        ((MobileApplication) getActivity().getApplication()).setSigned(true);
                        notifyHostActivityCode(SessionManager.getInstance().getUser().sign_coin);
                        animateSignedButton();
                    }
                });


        // items is a field, so it outlives a destroyed view while this fragment instance lives; a
        // new view refills the new adapter from it without a request.
        if (items != null && items.size() > 0) {
            adapter.addItems(items);
        } else {
            progressWheel.setVisibility(View.VISIBLE);
            loadHomeData();
        }
    }

    /**
     * Chains two requests: user info for the session user's id, then purchased course groups for
     * the returned user_id with second argument 1. It counts the type 3 items in the second
     * response and stores the count both on the user and in finishedCount. It then saves the user
     * to SessionManager and emits it once. For groups typed [3, 8, 3], the count is 2. An error
     * from either request passes on to the caller's stream.
     */
    private Observable<User> fetchUserData() {
        User userInfo = SessionManager.getInstance().getUser();
        return ApiRequests.getUserInfo(userInfo.user_id)
                .flatMap(new Func1<User, Observable<User>>() {
                    @Override
                    public Observable<User> call(final User user) {
                        return ApiRequests.getPurchasedCourseGroups(user.user_id, 1)
                                .flatMap(new Func1<List<ItemData>, Observable<User>>() {
                                    @Override
                                    public Observable<User> call(List<ItemData> courses) {
                                        int finished_course_count = 0;
                                        for (ItemData item : courses) {
                                            if (item.type == 3) {
                                                finished_course_count++;
                                            }
                                        }
                                        user.finishedCount = finished_course_count;
                                        finishedCount = finished_course_count;
                                        SessionManager.getInstance()
                                                .setUser(user);
                                        return Observable.just(user);
                                    }
                                });
                    }
                });
    }

    /**
     * Four item streams are combined with Observable.concat. The user stream yields one type 17 item.
     * Banners yield a type 8 item, then a type 9 item holding the whole banner list. In-progress
     * courses yield type 8, a type 16 heading, then one type 18 item per course, or nothing at all
     * for a null or empty list. Hot courses yield type 8, a type 16 heading, then one type 3 item
     * per course.
     */
    private void loadHomeData() {
        // The later requests read user_id and grade_id from SessionManager here, when the streams
        // are built, before fetchUserData has replaced the session user.
        Observable<User> fetchUserDataObservable = fetchUserData();
        Observable<ItemData> userObservable = fetchUserDataObservable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .concatMap(new Func1<User, Observable<ItemData>>() {
                    @Override
                    public Observable<ItemData> call(User user) {
                        return Observable.just(new ItemData(17, user));
                    }
                });
        Observable<ItemData> bannerObservable = ApiRequests.getBanners()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .concatMap(new Func1<List<Banner>, Observable<ItemData>>() {
                    @Override
                    public Observable<ItemData> call(List<Banner> banners) {
                        List<ItemData> separatorBanner = new ArrayList<ItemData>();
                        separatorBanner.add(new ItemData(8, null));
                        separatorBanner.add(new ItemData(9, banners));
                        return Observable.from(separatorBanner);
                    }
                });
        Observable<ItemData> studyingObservable = ApiRequests.getProgressCourses(SessionManager.getInstance().getUser().user_id, 0)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .concatMap(new Func1<List<Course>, Observable<ItemData>>() {
                    @Override
                    public Observable<ItemData> call(List<Course> courses) {
                        List<ItemData> studyingCourses = new ArrayList<ItemData>();
                        if (courses != null && courses.size() > 0) {
                            studyingCourses.add(new ItemData(8, null));
                            studyingCourses.add(new ItemData(16, "我的课程"));
                            for (int i = 0; i < courses.size(); i++) {
                                studyingCourses.add(new ItemData(18, courses.get(i)));

                            }

                        }
                        // Runs for every in-progress response, including one that adds no items.
                        adapter.setLoading(false);

                        return Observable.from(studyingCourses);
                    }
                });
        Observable<ItemData> hotCoursesObservable = ApiRequests.getMyCourses(SessionManager.getInstance().getUser().user_id,
                SessionManager.getInstance().getUser().grade_id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .concatMap(new Func1<List<Course>, Observable<ItemData>>() {
                    @Override
                    public Observable<ItemData> call(List<Course> hotCourses) {
                        // Unlike the in-progress step, this one always adds the type 8 and type 16
                        // items, even when the response holds no courses.
                        List<ItemData> hotCompositeList = new ArrayList<ItemData>();
                        hotCompositeList.add(new ItemData(8, null));
                        hotCompositeList.add(new ItemData(16, "热门推荐"));
                        adapter.setLoading(false);
                        for (int i = 0; i < hotCourses.size(); i++) {
                            hotCompositeList.add(new ItemData(3, hotCourses.get(i)));

                        }

                        return Observable.from(hotCompositeList);
                    }
                });
        // concat subscribes to each stream only after the one before it completes, so items arrive
        // in user, banner, in-progress, hot order whatever the response times. If any stream
        // fails, the later ones are never subscribed and onError runs.
        Observable.concat(userObservable, bannerObservable, studyingObservable, hotCoursesObservable)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ItemData>() {

                    // The adapter's rows are swapped for the collected list in one step, so the
                    // old rows stay visible until all four streams succeed. Example: with 3
                    // in-progress and 4 hot courses, the list holds 1 + 2 + 5 + 6 = 14 items.
                    @Override
                    public void onCompleted() {
                        DebugLog.debug("load onCompleted ");
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.setVisibility(View.GONE);
                        adapter.getItems().clear();
                        adapter.addItems(items);
                    }

                    // Leaves the adapter's rows untouched and points items at them, so a later onViewCreated
                    // restores what was shown instead of partial results.
                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.setVisibility(View.GONE);
                        showHostMessage(e.getMessage());
                        items = adapter.getItems();
                    }

                    // Items collect in the field, not in the adapter; nothing new shows until
                    // onCompleted.
                    @Override
                    public void onNext(ItemData compositeItem) {
                        items.add(compositeItem);
                    }

                    // onStart runs at subscribe time, before any onNext, so each load collects
                    // into a fresh list.
                    @Override
                    public void onStart() {
                        super.onStart();
                        items = new ArrayList<ItemData>();
                    }
                });


    }
}

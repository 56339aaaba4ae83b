/*
 * Lists the textbooks of one subject for the user's grade in a three-column grid and saves the one
 * the user picks. initToolbar reads the subject and current textbook from the intent and takes a
 * copy of the session user. It then loads grades from a fresh file cache or the server and
 * subscribes to list clicks. A click on a different textbook swaps it into the copy's teaching
 * list and sends the ids to the server. On success the copy becomes the session user, a user-info
 * change is announced and the screen closes.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.FileCache;
import com.qualevia.mobile.views.adapters.TextbookAdapter;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualevia.common.bus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 选择教材
 */
public class TextbookActivity extends BaseActivity {

    /**
     * Working copy that the click pipeline edits.
     */
    private User user;
    private int subjectId;
    /**
     * Id of the current textbook from the intent, 0 when none was passed.
     */
    private int textbookId;
    private TextbookAdapter adapter;

    /**
     * Picks the grade whose id equals the session user's grade_id and keeps its teachings for
     * subjectId; for example, teachings with subject ids 2, 3 and 2 and a subjectId of 2 give two
     * items. The adapter is left unchanged if the list is empty, no grade matches, or that grade
     * has no teachings.
     */
    private void showTextbooks(List<Grade> grads) {
        if (grads == null || grads.size() < 1) return;
        int gradeId = SessionManager.getInstance().getUser().grade_id;
        Grade currentGrade = null;
        int size = grads.size();
        for (int i = 0; i < size; i++) {
            if (grads.get(i).id == gradeId) {
                currentGrade = grads.get(i);
                break;
            }
        }

        if (currentGrade != null && currentGrade.teachings != null) {
            ArrayList<Item> list = new ArrayList<>();

            for (int i = 0, j = currentGrade.teachings.size(); i < j; i++) {
                if (currentGrade.teachings.get(i).subject_id == subjectId) {
                    list.add(currentGrade.teachings.get(i));
                }
            }

            adapter.setItems(list, textbookId);
        }
    }

    /**
     * A fresh cached grade list is used first. Otherwise grades are fetched for the working user's
     * grade, and only a non-empty reply is written to the cache and shown; an error only shows its
     * message.
     */
    private void loadTextbooks() {
        ArrayList<Grade> grades = (ArrayList<Grade>) FileCache.readCacheIfFresh(0, "cache_textbook_list", 1);
        if (grades != null) {
            showTextbooks(grades);
        } else {
            if (user == null) return;
            ApiRequests.getGradeTeachings(user.grade_id)
                    .compose(bindSchedulers())
                    .subscribe(new Subscriber<List<Grade>>() {

                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                        }

                        @Override
                        public void onNext(List<Grade> gradeItem) {
                            if (gradeItem != null && gradeItem.size() > 0) {
                                FileCache.writeCache(0, "cache_textbook_list", gradeItem);
                                showTextbooks(gradeItem);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        // Both extras default to 0, and a textbookId of 0 means there is no current textbook, so
        // nothing is removed from the teaching list later.
        subjectId = this.getIntent().getIntExtra("subjectId", 0);
        textbookId = this.getIntent().getIntExtra("textbookId", 0);
        // Edits go to this copy, so the session user stays unchanged until the server accepts the
        // update.
        user = (User) SessionManager.getInstance().getUser().clone();

        setNavigationIconAndTitle(R.drawable.title_back, "选择教材");

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is created once and kept if initToolbar runs again.
        if (adapter == null) {
            adapter = new TextbookAdapter();
        }
        recyclerView.setAdapter(adapter);

        loadTextbooks();

        // Click events are taken off the main thread, filtered, turned into a server update, and
        // handled back on the main thread; the subscription ends with the lifecycle.
        EventBus.getInstance()
                .toObservable(ViewEvent.class)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .filter(new Func1<ViewEvent, Boolean>() {

                    @Override
                    public Boolean call(ViewEvent t) {
                        Item item = (Item) t.tag;
                        // Clicking the textbook that is already current is ignored, so no update
                        // is sent.
                        return t.type == ViewEvent.ViewEventType.TEXTBOOK_LIST_CLICK && item.id != textbookId;
                    }
                })
                .flatMap(new Func1<ViewEvent, Observable<Integer>>() {

                    @Override
                    public Observable<Integer> call(ViewEvent t) {
                        Item item = (Item) t.tag;
                        ArrayList<Item> teaching = user.teaching;
                        if (teaching == null) {
                            teaching = new ArrayList<Item>();
                        }

                        // Every entry with the old id is removed, walking backwards so that a
                        // removal does not shift an index not yet visited; then the chosen item is
                        // appended.
                        if (textbookId > 0) {
                            for (int i = teaching.size() - 1; i >= 0; i--) {
                                if (teaching.get(i).id == textbookId) {
                                    teaching.remove(i);
                                }
                            }
                        }

                        teaching.add(item);
                        user.teaching = teaching;

                        Map<String, String> json = new HashMap<>();

                        // The ids are joined with commas in list order; for example, teaching ids
                        // 5 and 9 give "5,9".
                        if (user.teaching != null && user.teaching.size() > 0) {
                            String teach="";
                            for (int i=0;i<user.teaching.size();i++){
                                if (teach.length()<1){
                                    teach=teach+user.teaching.get(i).id;
                                }else {
                                    teach=teach+","+user.teaching.get(i).id;
                                }
                            }
                            json.put("teaching",teach);
                        }else {
                            json.put("teaching", "");
                        }

                        // A failed update is shown and dropped here, so later choices are still
                        // heard, and they start again from the saved user.
                        return ApiRequests.updateUserInfo(json)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        user = (User) SessionManager.getInstance().getUser().clone();
                                        showTip(e.getMessage());
                                    }
                                })
                                .onErrorResumeNext(Observable.<Integer>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>(){

                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A non-zero result adds 10 coins to the local copy before it is saved; a
                        // zero result saves it unchanged.
                        if (integer != 0) {
                            user.total_coin += 10;
                        }
                        // Saving, announcing USER_INFO_CHANGE and finishing happen only here,
                        // after the server accepts the update.
                        SessionManager.getInstance().setUser(user);
                        showTip("修改成功");
                        EventBus.getInstance().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                        finish();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Only sets the layout; the list setup is done in initToolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textbook);
    }
}

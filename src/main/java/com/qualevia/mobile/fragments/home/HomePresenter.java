/*
 * Loads the home screen's banners, course lists, subjects, free-time courses and study records
 * from the main API for any CourseActionListener. It keeps the listener as the interface without a
 * cast, so no particular fragment type is required. Each request subscribes on a new thread and
 * delivers onNext and onError on the main thread, where the public fields are written and where
 * the listener reads them.
 */
package com.qualevia.mobile.fragments.home;

import com.qualevia.mobile.fragments.HomeFragment2;
import com.qualevia.mobile.models.CuCourse;
import com.qualevia.mobile.models.ExtraCource;
import com.qualevia.mobile.models.New_Banner;
import com.qualevia.mobile.models.New_Cource;
import com.qualevia.mobile.models.New_TimeFree;
import com.qualevia.mobile.models.Study_New;
import com.qualevia.mobile.models.SubjectByGrade;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Backs HomeFragment2 and NewNCHomeLoginFragment. Each load method replaces one public field and then calls onConfirm, and
 * any failure calls onCancel. Every request reports through these same two callbacks, so the
 * fragment cannot tell from the callback which request finished. Several loads started together
 * may complete in any order.
 */
public class HomePresenter extends BasePresenter {
    /**
     * Starts as an empty list and is replaced by the response list on each successful loadBanners,
     * so references taken before a reload keep the old data.
     */
    public List<New_Banner.DataEntity> banners = new ArrayList<>();
    public List<ExtraCource.DataEntity> extraCourses = new ArrayList<>();
    /**
     * Unlike the other lists, cuCourses is null until loadCuCourses first succeeds, so readers
     * must check for null.
     */
    public List<CuCourse.DataEntity> cuCourses;

    public List<New_TimeFree.DataEntity> freeTimes = new ArrayList<>();

    public List<New_Cource.DataEntity> newCourses = new ArrayList<>();
    /**
     * Starts empty rather than null, so size() and iteration work before loadSubjects succeeds.
     */
    public List<SubjectByGrade.DataEntity> subjects = new ArrayList<>();
    public List<Study_New.DataEntity> studyRecords = new ArrayList<>();
    /**
     * Held as the interface, so the constructor accepts any CourseActionListener implementation.
     */
    private CourseActionListener fragment;

    public HomePresenter(
            CourseActionListener listener) {
        super(listener);
        fragment = listener;
    }


    public void loadBanners() {
        // The last observeOn decides the callback thread, so onNext and onError run on the main
        // thread after the request starts on a new thread; the io hop between them does not change
        // that.
        MainApiHolder.getApi().getBanners()
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<New_Banner>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(New_Banner responseBody) {
                        // An exception thrown in this onNext is passed by RxJava's subscriber
                        // wrapper to onError, so the listener then gets onCancel instead of
                        // onConfirm.
                        banners = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }

    public void loadStudyRecords(String gradeId, String subjectId, String studentId){
        // gradeId is sent twice, as the first and third arguments with studentId between them; for
        // grade "3" and student "42" the call is getCourseStudyNew("3", "42", "3").
        MainApiHolder.getApi().getCourseStudyNew(gradeId, studentId, gradeId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Study_New>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(Study_New responseBody) {
                        studyRecords = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }


    public void loadCuCourses(String gradeId) {
        MainApiHolder.getApi().getKnowledgeCard(gradeId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CuCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // cuCourses stays null if the first load fails, since nothing else in this
                        // class assigns it.
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(CuCourse responseBody) {
                        // Assigned before onConfirm so the listener's handler already sees the new
                        // list.
                        cuCourses = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }


    public void loadExtraCourses() {
        MainApiHolder.getApi().getExtraCourses()
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtraCource>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(ExtraCource responseBody) {
                        extraCourses = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }


    public void loadNewCourses(String gradeId) {
        // The second argument is always the fixed string "5"; only gradeId comes from the caller.
        MainApiHolder.getApi().getRecommendedCourses(gradeId, "5")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<New_Cource>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(New_Cource responseBody) {
                        newCourses = responseBody.getData();
                        fragment.onConfirm();
                    }
                });
    }

    public void loadSubjects(String gradeId) {
        // This only stores the subjects; no follow-up request is started from the result.
        MainApiHolder.getApi().getSubjectByGrade(gradeId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubjectByGrade>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(SubjectByGrade responseBody) {
                        subjects = responseBody.getData();
                        // onConfirm follows the assignment, so the listener reads the new
                        // subjects, not the previous ones.
                        fragment.onConfirm();
                    }
                });
    }


    public void loadFreeTimes(String gradeId) {
        // The second argument is always the fixed string "4"; only gradeId comes from the caller.
        MainApiHolder.getApi().getTimeFreeCourses(gradeId, "4")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<New_TimeFree>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(New_TimeFree responseBody) {
                        freeTimes = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }

}

/*
 * Loads each section of the home screen for a HomeFragment from the main API: banners, study
 * information, study records, knowledge cards, extra, personal, recommended and free-time courses,
 * previews, homework and subjects. Each load method starts its request on a new thread, then on
 * the main thread stores the response in a public field and calls onConfirm; an error calls
 * onCancel instead. The fragment gets the same two callbacks for every request and loads may
 * finish in any order, so it must re-read the fields it needs on each onConfirm.
 * loadSubjectsAndStudy is the only method that starts a second request from its result.
 */
package com.qualevia.mobile.fragments.home;

import com.qualevia.mobile.fragments.HomeFragment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CuCourse;
import com.qualevia.mobile.models.ExtraCource;
import com.qualevia.mobile.models.MyCourse;
import com.qualevia.mobile.models.NewPreView;
import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.models.New_Banner;
import com.qualevia.mobile.models.New_Cource;
import com.qualevia.mobile.models.New_TimeFree;
import com.qualevia.mobile.models.Study;
import com.qualevia.mobile.models.Study_New;
import com.qualevia.mobile.models.SubjectByGrade;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CoursePresenter extends BasePresenter {
    public List<NewWork.DataEntity.HomeworksEntity> homeworks = new ArrayList<>();
    public List<NewPreView.DataEntity.PreviewListEntity> previewList = new ArrayList<>();
    public List<New_Cource.DataEntity> newCourses = new ArrayList<>();
    public List<New_Banner.DataEntity> banners = new ArrayList<>();
    public List<ExtraCource.DataEntity> extraCourses = new ArrayList<>();
    /**
     * myCourses, cuCourses, study, subjects, preview and work start as null and stay null until
     * their first successful load, so the fragment must check them before use; the other lists
     * start empty.
     */
    public List<MyCourse.DataEntity> myCourses;
    public List<CuCourse.DataEntity> cuCourses;
    /**
     * Set by loadStudy, which loadSubjectsAndStudy also calls with the first subject, so either
     * entry point can overwrite it.
     */
    public Study.DataEntity study;
    public List<New_TimeFree.DataEntity> freeTimes = new ArrayList<>();
    public List<SubjectByGrade.DataEntity> subjects;
    public List<Study_New.DataEntity> studyRecords = new ArrayList<>();
    /**
     * Set in loadPreview together with previewList, which is taken from this object's
     * getPreviewList in the same response.
     */
    public NewPreView.DataEntity preview;
    /**
     * Set in loadWork together with homeworks, which is read from this object right after it is
     * assigned.
     */
    public NewWork.DataEntity work;
    /**
     * Every callback in this class goes to this fragment, cast from the listener in the
     * constructor.
     */
    private HomeFragment fragment;

    public CoursePresenter(
            CourseActionListener listener) {
        super(listener);
        // The listener must be a HomeFragment; any other CourseActionListener makes this cast
        // throw ClassCastException.
        fragment = (HomeFragment) listener;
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
                        // The error itself is not passed on: the fragment only learns that some
                        // load failed, and banners keeps its previous value.
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(New_Banner responseBody) {
                        banners = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }

    public void loadStudy(String gradeId, String subjectId, String studentId) {
        // gradeId is sent twice, as the first and fourth arguments; with grade "3", subject "2"
        // and student "42" the call is getCourseStudy("3", "2", "42", "3").
        MainApiHolder.getApi().getCourseStudy(gradeId, subjectId, studentId, gradeId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Study>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(Study responseBody) {
                        // This runs on the main thread before onConfirm, so a fragment reading
                        // study inside that callback sees the new value.
                        study = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }

    public void loadStudyRecords(String gradeId, String studentId){
        // gradeId is sent as the first and third arguments with studentId between them, for
        // example getCourseStudyNew("3", "42", "3").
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
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(CuCourse responseBody) {
                        // The first successful call turns cuCourses from null into the response
                        // list.
                        cuCourses = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }


    public void loadExtraCourses() {
        // This request takes no arguments from the caller.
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

    /**
     * Unlike the other loads, the student id arrives as an int; flag is passed through unchanged.
     */
    public void loadMyCourses(int studentId, String flag) {
        // The request sends studentId both as an int and as its string form, for example 7 and "7".
        MainApiHolder.getApi().getMyCourses(studentId, flag, String.valueOf(studentId))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(MyCourse responseBody) {
                        myCourses = responseBody.getData();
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

    public void loadPreview(String studentId) {
        // studentId is sent as both arguments of the request.
        MainApiHolder.getApi().getIndexPreview(studentId, studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewPreView>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(NewPreView responseBody) {
                        // Both fields come from one response. If getData() returns null, preview
                        // is already set to null when the next line throws, and RxJava's
                        // subscriber wrapper routes that exception to onError, so the fragment
                        // gets onCancel.
                        preview = responseBody.getData();
                        previewList = responseBody.getData().getPreviewList();
                        fragment.onConfirm();
                    }

                });
    }

    public void loadWork(String studentId) {
        // studentId is sent as both arguments of the request.
        MainApiHolder.getApi().getIndexHomework(studentId, studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewWork>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fragment.onCancel();
                    }

                    @Override
                    public void onNext(NewWork responseBody) {
                        // homeworks is read from work, so a null work makes this onNext throw;
                        // RxJava passes that to onError, which calls onCancel.
                        work = responseBody.getData();
                        homeworks = work.getHomeworks();
                        fragment.onConfirm();
                    }

                });
    }

    /**
     * 获取科目列表，并通过第一个科目加载学习信息
     */
    public void loadSubjectsAndStudy(String gradeId) {
        // The subject request is keyed by grade only, and the study request that may follow reuses
        // the same gradeId.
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
                        // onConfirm fires for the subjects before loadStudy starts, so a
                        // successful chain calls onConfirm twice: once with subjects set and again
                        // when study arrives. If the study request fails, onCancel follows the
                        // first onConfirm.
                        fragment.onConfirm();

                        // Study is loaded only when there is at least one subject, and a session
                        // user is required. The first subject decides which study is loaded, and
                        // the student id comes from the session.
                        if (subjects != null && !subjects.isEmpty()) {
                            // The subject id goes through String.valueOf, so a first subject with
                            // id 12 and session user 42 lead to loadStudy(gradeId, "12", "42").
                            loadStudy(gradeId, String.valueOf(subjects.get(0).getSUBJECTID()), String.valueOf(SessionManager.getInstance().getUser().user_id));
                        }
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

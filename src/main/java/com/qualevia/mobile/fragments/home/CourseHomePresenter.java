/*
 * Loads the home screen's data sets from the API, with one load method per set. Each method sends
 * one request, subscribes on a new thread and takes the reply on the Android main thread. There
 * onNext replaces a public field with response.getData() and calls view.onConfirm(), while any
 * error calls view.onCancel() and leaves the field as it was. The view gets no hint which load
 * finished, so it reads the fields itself after each callback. loadSubjects chains into loadStudy
 * for the first subject, and resetGradeData clears grade-dependent data before the grade-based
 * loads run again.
 */
package com.qualevia.mobile.fragments.home;

import com.qualevia.mobile.fragments.HomeDashboardFragment;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseHomePresenter extends BasePresenter {

    /**
     * Receives onConfirm after each successful load and onCancel after each failed one; the same
     * listener is also handed to the base presenter.
     */
    private CourseActionListener view;

    public CourseHomePresenter(CourseActionListener listener) {
        super(listener);
        this.view = listener;
    }


    /**
     * Each load replaces the list reference instead of filling the existing list, so an adapter
     * that keeps the old list object goes on showing the old data.
     */
    public List<New_Cource.DataEntity> courses = new ArrayList<>();
    public List<New_Banner.DataEntity> banners = new ArrayList<>();
    public List<ExtraCource.DataEntity> extraCourses = new ArrayList<>();
    /**
     * myCourses, cuCourses and subjects start null and stay null until their first successful
     * load.
     */
    public List<MyCourse.DataEntity> myCourses;
    public List<CuCourse.DataEntity> cuCourses;
    public List<NewPreView.DataEntity.PreviewListEntity> previewList = new ArrayList<>();
    /**
     * preview, work and study are also null until loaded, and resetGradeData sets preview and work
     * back to null.
     */
    public NewPreView.DataEntity preview;
    public NewWork.DataEntity work;
    public List<NewWork.DataEntity.HomeworksEntity> homeworks = new ArrayList<>();
    public List<New_TimeFree.DataEntity> timeFree = new ArrayList<>();
    public List<SubjectByGrade.DataEntity> subjects;
    public Study.DataEntity study;
    public List<Study_New.DataEntity> studyNew = new ArrayList<>();


    /**
     * Drops the grade-dependent data (courses, preview, work, free lessons) before a grade change
     * reloads it.
     */
    public void resetGradeData() {
        // clear() empties the list objects in place, which after a load are the very lists the
        // response returned; banners, extraCourses, myCourses, cuCourses, subjects, study and
        // studyNew are kept as they are.
        courses.clear();
        preview = null;
        previewList.clear();
        work = null;
        homeworks.clear();
        timeFree.clear();
    }

    /**
     * 轮播图
     */
    public void loadBanners() {
        // The last observeOn decides where callbacks run, so onNext writes the field and touches
        // the view on the main thread.
        MainApiHolder.getApi().getBanners().subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<New_Banner>() {
                    @Override
                    public void onError(Throwable e) {
                        // The error itself is dropped after onCancel, and banners keeps its
                        // previous contents.
                        view.onCancel();
                    }

                    @Override
                    public void onNext(New_Banner response) {
                        banners = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * 学情
     */
    public void loadStudy(String grade, String subject, String user) {
        // grade is sent both as the first and as the last argument.
        MainApiHolder.getApi().getCourseStudy(
                grade,
                subject,
                user,
                grade)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Study>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(Study response) {
                        // study holds the report for the one subject asked for, and a later call
                        // overwrites it.
                        study = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 学情
     */
    public void loadStudyNew(String grade, String user) {
        // As in loadStudy, grade goes both first and last, but no subject is sent.
        MainApiHolder.getApi().getCourseStudyNew(
                grade,
                user,
                grade)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Study_New>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(Study_New response) {
                        studyNew = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    public void loadCuCourses(String id) {
        // id is passed on unchanged as the only request argument, and the reply fills cuCourses.
        MainApiHolder.getApi().getKnowledgeCard(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CuCourse>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(CuCourse response) {
                        cuCourses = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 个性化课程
     */
    public void loadExtraCourses() {
        // Takes no arguments, so the result does not depend on grade or user, and resetGradeData
        // leaves it alone.
        MainApiHolder.getApi().getExtraCourses()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtraCource>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(ExtraCource response) {
                        extraCourses = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * 正在上课
     */
    public void loadMyCourses(int user, String flag) {
        // The int user goes once as itself and again as its decimal text, e.g. 42 and "42".
        MainApiHolder.getApi().getMyCourses(
                user,
                flag,
                user + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyCourse>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(MyCourse response) {
                        myCourses = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 课课练系列课程
     */
    public void loadCourses(String grade) {
        // The second argument is the fixed string "5" on every call; only grade varies.
        MainApiHolder.getApi().getRecommendedCourses(
                grade,
                "5"
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<New_Cource>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(New_Cource response) {
                        // courses is grade-dependent and is one of the lists resetGradeData clears
                        // before the next load.
                        courses = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 课前预习
     */
    public void loadPreview(String user) {
        // user is sent as both arguments.
        MainApiHolder.getApi().getIndexPreview(
                user,
                user
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewPreView>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(NewPreView response) {
                        // preview keeps the whole payload and previewList its inner list, so both
                        // refer to data from the same reply.
                        preview = response.getData();
                        previewList = response.getData().getPreviewList();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * 课后作业
     */
    public void loadWork(String user) {
        MainApiHolder.getApi().getIndexHomework(
                user,
                user
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewWork>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(NewWork response) {
                        work = response.getData();
                        // homeworks is the list inside work, so the two fields always come from
                        // the same reply.
                        homeworks = work.getHomeworks();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * 限时免费
     */
    public void loadTimeFree(String grade) {
        // Same shape as loadCourses, with the fixed second argument "4".
        MainApiHolder.getApi().getTimeFreeCourses(
                grade,
                "4"
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<New_TimeFree>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(New_TimeFree response) {
                        timeFree = response.getData();
                        view.onConfirm();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * 学科
     */
    public void loadSubjects(String grade) {
        MainApiHolder.getApi().getSubjectByGrade(
                grade
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubjectByGrade>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancel();
                    }

                    @Override
                    public void onNext(SubjectByGrade response) {
                        // onConfirm fires once here for the subject list, then again when the
                        // chained loadStudy returns.
                        subjects = response.getData();
                        view.onConfirm();

                        //加载第一个学科的学情

                        if (!response.getData().isEmpty()) {
                            // The study request uses the first subject's SUBJECTID and the user_id
                            // of the session's current user, both turned into strings.
                            loadStudy(grade, response.getData().get(0).getSUBJECTID() + "", SessionManager.getInstance().getUser().user_id + "");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}

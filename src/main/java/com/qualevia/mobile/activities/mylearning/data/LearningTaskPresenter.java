/*
 * Loads two things for LearningTaskActivity, a task's student list and its weekly counts, using
 * the same taskId, studentId, token and taskName. loadStudentTasks fills tasks, and loadScores
 * fills scores. Both run on the Android main thread and finish with the same onConfirm or onCancel
 * call with no arguments. When both are started together, the activity cannot tell from the
 * callback which one finished, so it may need to check both fields.
 */
package com.qualevia.mobile.activities.mylearning.data;

import com.qualevia.mobile.activities.mylearning.LearningTaskActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.SelectStudentTaskModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscriber;

public class LearningTaskPresenter extends BasePresenter {

    private LearningTaskActivity activity;
    /**
     * Replaced entirely by whatever map the server returns in loadScores.
     */
    public Map<String, Double> scores = new ConcurrentHashMap<>();
    /**
     * Replaced by the response's data list in loadStudentTasks rather than merged into.
     */
    public List<SelectStudentTaskModels.DataEntity> tasks = new CopyOnWriteArrayList<>();

    public LearningTaskPresenter(CourseActionListener courseActionListener) {
        super(courseActionListener);
        // Throws ClassCastException unless the listener is a LearningTaskActivity.
        this.activity = (LearningTaskActivity) courseActionListener;
    }
    public void loadStudentTasks(long taskId, int studentId, String token, String taskName) {
        FileUploadApi.getApi().selectStudentTask(taskId, studentId, token, taskName)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectStudentTaskModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(SelectStudentTaskModels tasksModels) {
                        // The previous contents are discarded, not appended to.
                        tasks = tasksModels.getData();
                        activity.onConfirm();
                    }
                });
    }


    public void loadScores(long taskId, int studentId, String token, String taskName) {
        FileUploadApi.getApi().getTaskCountOfWeek(taskId, studentId, token, taskName)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(ResultModels resultModels) {
                        // The raw Map cast skips the generic check, so the key and value types are
                        // not verified here. A non-Map result throws ClassCastException at this
                        // line.
                        scores = (Map) resultModels.getData();
                        // Called only after scores is replaced.
                        activity.onConfirm();
                    }

                });
    }
}

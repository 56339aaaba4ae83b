/*
 * Fetches one page of a student's courses, sorted by begin_time descending, and keeps the results
 * in rows for LearningCompleteActivity. loadCourses serialises the query as JSON and posts it. On
 * the Android main thread the reply either replaces rows or is appended to it, and then onConfirm
 * fires; a failure calls onCancel instead. rows changes after loadCourses has returned, so the
 * activity should read it only once onConfirm arrives.
 */
package com.qualevia.mobile.activities.mylearning.data;

import com.qualevia.mobile.activities.mylearning.LearningCompleteActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.OrderBys;
import com.qualevia.mobile.models.StudentCourseModels;
import com.qualevia.mobile.models.TaskDescModel;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.CourseActionListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

public class CompleteCoursePresenter extends BasePresenter {

    private LearningCompleteActivity activity;

    /**
     * Holds every page loaded since the last reload; a reload points this field at the response's
     * own list instead of clearing it.
     */
    public List<StudentCourseModels.DataEntity.RowsEntity> rows = new CopyOnWriteArrayList<>();


    public CompleteCoursePresenter(CourseActionListener courseActionListener) {
        super(courseActionListener);
        // The listener must be a LearningCompleteActivity, or this cast throws ClassCastException.
        this.activity = (LearningCompleteActivity) courseActionListener;

    }

    /**
     * Example with pageSize 10: a reload of pageNo 1 leaves the 10 returned rows, then pageNo 2
     * with reload false appends 10 more, for 20.
     */
    public void loadCourses(int packageStatus, int studentId, int pageSize, int pageNo, final boolean reload, String token) {

        TaskDescModel taskDescModel = new TaskDescModel();
        taskDescModel.setPackageStatus(packageStatus);
        taskDescModel.setStudentId(studentId);
        taskDescModel.setPageSize(pageSize);
        taskDescModel.setPageNo(pageNo);
        OrderBys orderBys = new OrderBys();
        orderBys.setField("begin_time");
        orderBys.setDirection("desc");
        ArrayList<OrderBys> list = new ArrayList<>();
        list.add(orderBys);
        taskDescModel.setOrderBys(list);
        Gson gson = new Gson();
        String json = gson.toJson(taskDescModel);

        MediaType mediaType =
        MediaType.parse("application/json; charset=utf-8");

        RequestBody jsonBody = RequestBody.create(mediaType, json);

        // The last observeOn decides where the callbacks run, so onNext and onError execute on the
        // Android main thread and can call the activity directly.
        FileUploadApi.getApi().pageStudentCourseNew(jsonBody, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StudentCourseModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // rows is left untouched on failure.
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(StudentCourseModels studentCourseModels) {


                        StudentCourseModels.DataEntity data = studentCourseModels.getData();


                        if (reload) {
                            rows = data.getRows();

                        } else {
                            rows.addAll(data.getRows());
                        }
                        // Runs only after rows has been updated, so the activity sees the new
                        // page.
                        activity.onConfirm();
                    }

                });
    }
}

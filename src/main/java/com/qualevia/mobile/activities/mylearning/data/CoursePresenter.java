/*
 * Loads one page of a student's courses for LearningActivity, newest begin_time first, and
 * collects them in rows. loadCourses builds a TaskDescModel and serialises it with Gson into a
 * JSON request body for pageStudentCourseNew. The reply arrives on the main thread, where it
 * either replaces rows or extends it, and then the activity gets onConfirm. Errors go to onCancel
 * and leave rows as it was.
 */
package com.qualevia.mobile.activities.mylearning.data;

import com.qualevia.mobile.activities.mylearning.LearningActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.OrderBys;
import com.qualevia.mobile.models.StudentCourseModels;
import com.qualevia.mobile.models.TaskDescModel;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.CourseActionListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

public class CoursePresenter extends BasePresenter {

    /**
     * Accumulated course rows; a reload replaces the reference with the list returned by the
     * server, and later pages are appended to that list.
     */
    public List<StudentCourseModels.DataEntity.RowsEntity> rows = new ArrayList<>();
    private LearningActivity activity;

    public CoursePresenter(CourseActionListener courseActionListener) {
        super(courseActionListener);
        // Throws ClassCastException unless the listener is a LearningActivity.
        this.activity = (LearningActivity) courseActionListener;
    }

    /**
     * pageNo and pageSize are passed through unchanged. reload selects replace or append, so a
     * pull-to-refresh of page 1 uses true and paging onward uses false.
     */
    public void loadCourses(int packageStatus, int studentId, int pageSize, int pageNo, final boolean reload, String token) {

        TaskDescModel taskDescModel = new TaskDescModel();
        taskDescModel.setPackageStatus(packageStatus);
        taskDescModel.setStudentId(studentId);
        taskDescModel.setPageSize(pageSize);
        taskDescModel.setPageNo(pageNo);
        // A single sort order is sent: begin_time, descending.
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

        // The final observeOn sets the callback thread to the Android main thread, so the
        // subscriber may touch the activity.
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

                        // Called after rows is updated, so the activity reads the fresh data.
                        activity.onConfirm();
                    }

                });
    }
}

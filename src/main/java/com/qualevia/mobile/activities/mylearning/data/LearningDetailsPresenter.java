/*
 * Fetches one student task and splits its items into the lists that LearningDetailsActivity
 * displays. loadDetails calls getStudentTask, and on the main thread it clears the four lists,
 * stores details and taskState, and sorts each item by its taskItemType. It then builds one
 * ArrayListModels section per non-empty group. Afterwards it calls onConfirm, or onCancel on
 * failure. Every public field is rewritten on each successful load, so the activity should read
 * them only after onConfirm.
 */
package com.qualevia.mobile.activities.mylearning.data;

import com.qualevia.mobile.activities.mylearning.LearningDetailsActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.ArrayListModels;
import com.qualevia.mobile.models.LearningDetailsModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscriber;

public class LearningDetailsPresenter extends BasePresenter {

    private LearningDetailsActivity activity;

    /**
     * Copied from details on each load, so it mirrors details.getTaskState().
     */
    public int taskState;
    public LearningDetailsModels.DataEntity details;
    /**
     * Items whose taskItemType is 0.
     */
    public List<LearningDetailsModels.DataEntity.StudentTaskItemsEntity> microLessons = new CopyOnWriteArrayList<>();
    public List<LearningDetailsModels.DataEntity.StudentTaskItemsEntity> materials = new CopyOnWriteArrayList<>();//资料
    public List<LearningDetailsModels.DataEntity.StudentTaskItemsEntity> questions = new CopyOnWriteArrayList<>();//试题
    /**
     * Sections for display, built in the order micro-lessons, questions, materials, each present
     * only when it has items.
     */
    public List<ArrayListModels> sections = new CopyOnWriteArrayList<>();


    public LearningDetailsPresenter(CourseActionListener courseActionListener) {
        super(courseActionListener);
        // The listener must be a LearningDetailsActivity, or this cast throws ClassCastException.
        this.activity = (LearningDetailsActivity) courseActionListener;
    }

    public void loadDetails(long studentId, long taskId, String token) {
        FileUploadApi.getApi().getStudentTask(studentId, taskId, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningDetailsModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(LearningDetailsModels task) {

                        // Clearing first keeps a repeated load from adding the same items and
                        // sections twice.
                        sections.clear();
                        microLessons.clear();
                        materials.clear();
                        questions.clear();

                        details = task.getData();
                        taskState = details.getTaskState();
                        List<LearningDetailsModels.DataEntity.StudentTaskItemsEntity> studentTaskItems = details.getStudentTaskItems();
                        // Example: item types [0, 2, 0, 1] give two micro-lessons, one question
                        // and one material. An item of any other type lands in no list and
                        // therefore in no section.
                        for (int i = 0; i < studentTaskItems.size(); i++) {
                            if (studentTaskItems.get(i).getTaskItemType() == 0) {
                                microLessons.add(studentTaskItems.get(i));
                            } else if (studentTaskItems.get(i).getTaskItemType() == 1) {
                                materials.add(studentTaskItems.get(i));
                            } else if (studentTaskItems.get(i).getTaskItemType() == 2) {
                                questions.add(studentTaskItems.get(i));
                            }
                        }

                        // Sections follow this fixed order, so questions come before materials
                        // even though the item lists are declared the other way round.
                        if (microLessons.size() > 0) {
                            ArrayListModels arrayListModels = new ArrayListModels();
                            arrayListModels.setPackageSectionId(details.getPackageSectionId());
                            arrayListModels.setTaskType(details.getTaskType());
                            // Set from the first item; every item in microLessons has type 0, so
                            // this is always 0, as are 2 and 1 for the questions and materials
                            // sections below.
                            arrayListModels.setType(microLessons.get(0).getTaskItemType());
                            arrayListModels.setName("微课");
                            // The section is given the microLessons list itself, the same list
                            // this presenter clears on the next load.
                            arrayListModels.setData(microLessons);
                            sections.add(arrayListModels);
                        }
                        if (questions.size() > 0) {
                            ArrayListModels arrayListModels = new ArrayListModels();
                            arrayListModels.setPackageSectionId(details.getPackageSectionId());
                            arrayListModels.setType(questions.get(0).getTaskItemType());
                            arrayListModels.setTaskType(details.getTaskType());
                            arrayListModels.setName("试题");
                            arrayListModels.setData(questions);
                            sections.add(arrayListModels);
                        }
                        if (materials.size() > 0) {
                            ArrayListModels arrayListModels = new ArrayListModels();
                            arrayListModels.setPackageSectionId(details.getPackageSectionId());
                            arrayListModels.setType(materials.get(0).getTaskItemType());
                            arrayListModels.setTaskType(details.getTaskType());
                            arrayListModels.setName("资料");
                            arrayListModels.setData(materials);
                            sections.add(arrayListModels);
                        }
                        // Signalled only after every list and section is rebuilt.
                        activity.onConfirm();
                    }
                });
    }
}

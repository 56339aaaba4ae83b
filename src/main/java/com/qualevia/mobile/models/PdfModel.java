/*
 * Fetches the material for one study-plan unit and reports the outcome back to the PdfActivity
 * that created it. The constructor requires the listener to be that activity and keeps it as
 * pdfActivity. getCloudStudyPlanUnitMaterial starts the request, and the subscriber then either
 * stores the result in data and calls onConfirm, or calls onCancel on any error. Because the final
 * observeOn targets the Android main thread, both callbacks run there.
 */
package com.qualevia.mobile.models;

import com.qualevia.mobile.activities.cloudclass.PdfActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PdfModel extends BasePresenter {
    private PdfActivity pdfActivity;
    /**
     * Public and null until the first successful response; it is replaced on each later success,
     * and an error leaves the previous value in place.
     */
    public MaterialModels.DataEntity data;


    /**
     * The listener must actually be a PdfActivity, because the cast below throws
     * ClassCastException for any other implementation.
     */
    public PdfModel(CourseActionListener listener) {
        super(listener);
        pdfActivity = (PdfActivity) listener;
    }

    public void getCloudStudyPlanUnitMaterial(int unitId) {
        // subscribeOn starts the request on a new thread, and of the two observeOn calls the last
        // one decides delivery, so onNext and onError reach the activity on the Android main
        // thread.
        CloudApiHolder.getApi().getCloudStudyPlanUnitMaterial(unitId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MaterialModels>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure, whether network or mapping, ends up here and only tells the
                // activity to cancel; the Throwable itself is not passed on.
                pdfActivity.onCancel();
            }

            @Override
            public void onNext(MaterialModels materialModels) {
                // Data is assigned before onConfirm is called, so the activity can read this.data
                // from inside its confirm handler.
                data = materialModels.getData();
                pdfActivity.onConfirm();
            }
        });
    }
}

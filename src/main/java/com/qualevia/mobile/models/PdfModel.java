package com.qualevia.mobile.models;

import com.qualevia.mobile.activities.cloudclass.PdfActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import o.k_2;
import o.u.c_2;
import o.m.e.a_2;

/**
 * Loads one unit's material for a PdfActivity and passes it back through onConfirm.
 */
public class PdfModel extends BasePresenter {
    private PdfActivity pdfActivity;
    /**
     * Null until the first onNext; each later reply overwrites it.
     */
    public MaterialModels.DataEntity data;


    /**
     * listener must be a PdfActivity; any other CourseActionListener makes this cast throw
     * ClassCastException.
     */
    public PdfModel(CourseActionListener listener) {
        super(listener);
        pdfActivity = (PdfActivity) listener;
    }

    public void getCloudStudyPlanUnitMaterial(int unitId) {
        CloudApiHolder.getApi().getUnitMaterial(unitId).E4(c_2.f()).S2(c_2.e()).S2(a_2.c()).z4(new k_2<MaterialModels>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MaterialModels materialModels) {
                // Assigned before onConfirm so the activity reads the new value, not the previous
                // one.
                data = materialModels.getData();
                pdfActivity.onConfirm();
            }
        });
    }
}

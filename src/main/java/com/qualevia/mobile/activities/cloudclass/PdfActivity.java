/*
 * Shows a remote PDF course material and reports how long the user read it. onCreate reads the ids
 * from the intent and asks pdfModel, which holds this activity as its listener, for the material.
 * onConfirm then reads pdfModel.data and starts the download through a RemotePDFViewPager, whose
 * DownloadFile callbacks land back here. onSuccess starts the reading clock and swaps the pager
 * into remotePdfRoot. Leaving by the back key or the toolbar button turns the elapsed time into
 * seconds and uploads it.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.PdfModel;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.online.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PdfActivity extends BaseActivity implements CourseActionListener, DownloadFile.Listener {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    @BindView(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;
    PdfModel pdfModel = new PdfModel(this);
    private RemotePDFViewPager pdfView;
    private PDFPagerAdapter pdfAdapter;
    /**
     * startTime stays 0 until the PDF has downloaded, and the exit paths use that zero to skip the
     * upload.
     */
    private Long endTime;
    private long startTime;
    private int courseId;
    private String materialName;
    private int unitId;
    private int coreId;
    private int weekId;

    /**
     * Sends one study record for this material; durations above one hour are capped, so 5400
     * seconds is sent as 3600. The request result is only logged, and errors are ignored.
     */
    private void uploadStudyTime(int childTime, int childStatus) {
        if (childTime > 3600) {
            childTime = 3600;
        }
        // Reads pdfModel.data, so this only works after the material request has filled it in,
        // which onSuccess having run implies.
        String name = CommonUtils.urlEncode(pdfModel.data.getName());
        CloudApiHolder.getApi().saveStudyRecordUnitMaterial(coreId, SessionManager.getInstance().getUser().user_id + "", weekId, unitId, pdfModel.data.getCode(), childTime, 1, name, childStatus)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultModels modles) {
                        Log.e("data", (String) modles.getData());
                    }
                });
    }

    private void loadPdfView(String filePath) {
        // The pager starts the download itself and reports to this activity's onProgressUpdate,
        // onSuccess and onFailure.
        pdfView = new RemotePDFViewPager(this, filePath, this);
        // Gives the new pager the same id as the bound placeholder pager, which showPdfView
        // removes from remotePdfRoot.
        pdfView.setId(R.id.pdfViewPager);
        showProgress();
    }

    private void showPdfView() {
        // Clears the placeholder before adding the downloaded pager, so the root holds only one
        // pager.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(pdfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        dismissProgress();
        showTip("资源加载失败");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        Log.e("----------------------", progress + "");
    }

    @Override
    public void onSuccess(String remoteFilePath, String localFilePath) {
        // The clock starts only once the file is ready, so download time is not counted as study
        // time.
        startTime = System.currentTimeMillis();
        dismissProgress();
        // The adapter is given the file name taken from the remote URL, not the localFilePath
        // argument.
        pdfAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(remoteFilePath));
        pdfView.setAdapter(pdfAdapter);
        showPdfView();
    }

    @Override
    public void onBackPressed() {
        endTime = System.currentTimeMillis();

        // Integer division turns milliseconds into whole seconds, for example 125400 ms gives 125.
        Long spentTime = (endTime - startTime) / 1000;

        int mspentTime = spentTime.intValue(); // 注意单位
        // Nothing is uploaded if the PDF never loaded or under one second has passed.
        if (startTime > 0 && mspentTime > 0) {

            uploadStudyTime(mspentTime, 0);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        // Posts a count value of 6 on the shared event bus each time this screen opens.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(6));
        courseId = getIntent().getIntExtra("id", 0);
        unitId = getIntent().getIntExtra("unit_id", 0);
        coreId = getIntent().getIntExtra("core_id", 0);
        weekId = getIntent().getIntExtra("week_id", 0);
        materialName = getIntent().getStringExtra("name");

        newToolbarTitle.setText(materialName);

        // The result comes back through onConfirm or onCancel; the progress shown here is
        // dismissed in those callbacks.
        pdfModel.getCloudStudyPlanUnitMaterial(courseId);
        showProgress();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        // Same timing and upload as onBackPressed, but ends the activity with finish().
        endTime = System.currentTimeMillis();

        Long spentTime = (endTime - startTime) / 1000;

        int mspentTime = spentTime.intValue(); // 注意单位
        if (startTime > 0 && mspentTime > 0) {

            uploadStudyTime(mspentTime, 0);
        }

        finish();
    }

    @Override
    public void onConfirm() {
        dismissProgress();
        // Uses the download path from the material just fetched to start loading the PDF.
        loadPdfView(pdfModel.data.getFile_path_download());
    }

    @Override
    public void onCancel() {
        dismissProgress();
        showTip("资源加载失败");
    }
}

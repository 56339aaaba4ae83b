/*
 * Shows a course document in the BDocView reader and reports the time spent on it. onCreate reads
 * the ids from the intent and calls loadDocument. That method fetches the material record, builds
 * a BDocInfo from it and hands it to the reader. The reader's load callbacks close the progress
 * dialog and start the reading clock. Leaving by the back key or the toolbar button sends the
 * elapsed seconds via uploadStudyTime, which needs the fetched material.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.MaterialModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class PlanBDocViewActivity extends BaseActivity {

    @BindView(R.id.dv_doc)
    BDocView mDocView;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    /**
     * Stays null until the material request succeeds; uploadStudyTime sends nothing while it is
     * null.
     */
    MaterialModels.DataEntity material;

    private String docType = "BCEDOC";
    private String token = "TOKEN";
    private String localFileDir = "";

    private Long endTime;
    /**
     * Set only when the reader finishes loading; while it is 0, the exit paths report 0 seconds.
     */
    private long startTime;
    private String materialName;
    private int unitId;
    private int coreId;
    private int weekId;
    private int currentPage;
    private int pageState = 0;
    private int id;
    private Subscription mMaterialSubscription;

    private void loadDocument() {
        showProgress();
        // The subscription is kept so that onDestroy can cancel a request that is still in flight.
        mMaterialSubscription = CloudApiHolder.getApi().getCloudStudyPlanUnitMaterial(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                    }

                    @Override
                    public void onNext(MaterialModels modles) {
                        dismissProgress();
                        material = modles.getData();

                        // The document id, the extension used as format, and the display name all
                        // come from the fetched record.
                        String doc_id = material.getDoc_id();
                        String format = material.getExtend_name();
                        String dst = material.getName();
                        BDocInfo docInfo = new BDocInfo(docType, doc_id, format, token)
                                .setLocalFileDir(localFileDir)
                                // 文档加载界面的标题
                                .setDocTitle(dst)
                                // 指定文档从哪一页开始加载
                                .setStartPage(1);

                        // 加载文档
                        mDocView.loadDoc(docInfo);
                        // A second progress dialog covers the reader's own load; the listener
                        // callbacks below dismiss it.
                        showProgress();
                    }
                });

        // The listener is attached after subscribe returns, but onNext is posted to the main
        // looper, so it is in place before loadDoc runs.
        mDocView.setOnDocLoadStateListener(new BDocView.OnDocLoadStateListener() {
            @Override
            public void onDocLoadComplete() {
                Log.d("test", "onDocLoadComplete");
                dismissProgress();
                // Timing starts when the document is shown, so fetch and load time are not
                // counted.
                startTime = System.currentTimeMillis();


            }

            @Override
            public void onDocLoadFailed(String errorDesc) {
                Log.d("test", "onDocLoadFailed errorDesc=" + errorDesc);
                dismissProgress();

            }

            @Override
            public void onCurrentPageChanged(int page) {
                Log.i("test", "currentPage = " + page);
                // Records the page the reader reports each time it changes.
                currentPage = page;
            }
        });
    }


    private void uploadStudyTime(int childTime, int childStatus) {
        // Caps a single report at one hour, so 4000 seconds is sent as 3600.
        if (childTime > 3600) {
            childTime = 3600;
        }

        // If the material never arrived, leaving the screen sends no record.
        if (material != null) {

            String name = CommonUtils.urlEncode(material.getName());
            CloudApiHolder.getApi().saveStudyRecordUnitMaterial(coreId, SessionManager.getInstance().getUser().user_id + "", weekId, unitId, material.getCode(), childTime, 1, name, childStatus)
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


    }

    @Override
    public void onBackPressed() {
        endTime = System.currentTimeMillis();

        // Integer seconds since load, e.g. 90500 ms gives 90; a document that never finished
        // loading gives 0, and that 0 is still sent when material is set.
        Long spentTime = startTime == 0 ? 0L : (endTime - startTime) / 1000;

        int mspentTime = spentTime.intValue(); // 注意单位

        uploadStudyTime(mspentTime, 0);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdoc_view);
        ButterKnife.bind(this);
        // Posts the same count value of 6 on the shared event bus as the PDF screen does.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(6));
        id = getIntent().getIntExtra("id", 0);
        unitId = getIntent().getIntExtra("unit_id", 0);
        coreId = getIntent().getIntExtra("core_id", 0);
        weekId = getIntent().getIntExtra("week_id", 0);
        materialName = getIntent().getStringExtra("name");

        newToolbarTitle.setText(materialName);

        loadDocument();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late response from touching the reader or progress dialog after the
        // activity is gone.
        if (mMaterialSubscription != null) {
            mMaterialSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        // Same timing and upload as onBackPressed, then closes the activity with finish().
        endTime = System.currentTimeMillis();

        Long spentTime = startTime == 0 ? 0L : (endTime - startTime) / 1000;

        int mspentTime = spentTime.intValue(); // 注意单位

        uploadStudyTime(mspentTime, 0);

        finish();
    }


}

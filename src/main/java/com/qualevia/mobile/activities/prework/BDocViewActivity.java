/*
 * Shows one study material in a BDocView and reports how long it was read. onCreate reads the
 * material id, assignment id and title from the intent, posts a CountValue event, then calls
 * loadDocument. That method fetches the material record and hands its doc id, extension and name
 * to the reader. When the reader reports the document loaded, startTime is set. The back key and
 * the toolbar back button both turn the time since then into seconds and send it with
 * uploadStudyTime before leaving. If the document never finishes loading, startTime stays 0 and
 * zero seconds are sent.
 */
package com.qualevia.mobile.activities.prework;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.MaterialModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.online.R;
import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;

import rx.Subscriber;

public class BDocViewActivity extends BaseActivity {

    @BindView(R.id.dv_doc)
    BDocView mDocView;

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    private String docName;
    //服务器地址
    private String host = "BCEDOC";
    //授权码
    private String token = "TOKEN";
    // 传递给阅读器使用的缓存目录
    private String localFileDir = "";
    private int pageIndex = 0;

    /**
     * Stays 0 until onDocLoadComplete fires; the two exit paths read 0 as "no reading time".
     */
    private long startTime;

    private Long endTime;

    private void loadDocument() {
        showProgress();
        // materialsId is passed as both arguments, so onCreate must set it before this runs. The
        // last observeOn delivers the callbacks on the main thread, which they need because they
        // touch views.
        MainApiHolder.getApi().getStudyMaterial(materialsId, materialsId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        // On failure only the spinner and a toast change; the reader is given no
                        // document, so the load-complete callback never fires.
                        Toast.makeText(BDocViewActivity.this, "加载失败",
                                Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(MaterialModels resultObject) {
                        dismissProgress();
                        MaterialModels.DataEntity dataEntity = resultObject.getData();
                        String fileName = dataEntity.getDoc_id();

                        String sp = dataEntity.getExtend_name();
                        String title = dataEntity.getName(); //设置文档的title

                        // The reader opens at page 1 and caches into localFileDir; host and token
                        // go in unchanged.
                        BDocInfo docInfo = new BDocInfo(host, fileName, sp, token)
                                .setLocalFileDir(localFileDir).setDocTitle(title).setStartPage(1);
                        mDocView.loadDoc(docInfo);

                    }
                });


        // This runs on the main thread while the request is in flight, and onNext is posted to the
        // same thread, so the listener is in place before loadDoc can be called.
        mDocView.setOnDocLoadStateListener(new BDocView.OnDocLoadStateListener() {
            @Override
            public void onDocLoadComplete() {
                Log.d("test", "onDocLoadComplete");
                //记录文档加载完成的时间，退出页面时据此提交阅读时长
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onDocLoadFailed(String errorDesc) {
                Log.d("test", "onDocLoadFailed errorDesc=" + errorDesc);
            }

            @Override
            public void onCurrentPageChanged(int index) {
                Log.i("test", "currentPage = " + index);
                // Holds the last page index the reader reported.
                currentPage = index;
            }

        });


    }


    private int currentPage;
    private String materialsId, assignmentId;

    @Override
    public void onBackPressed() {
        endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, e.g. start 10000 ms and end 75500 ms gives
        // 65500 ms, which is 65 s.
        long elapsed = startTime > 0 ? endTime - startTime : 0;
        int i = new Long(elapsed / 1000).intValue();
        // The upload runs asynchronously and is not awaited, so the activity closes while it is
        // still in flight.
        uploadStudyTime(materialsId, i, 1);
        super.onBackPressed();
    }

    private void uploadStudyTime(String materialId, int studyTime, int pageIndex) {

        // The user id is turned into a string by concatenation, and the material id is sent again
        // as the last argument. Errors are dropped without any notice.
        MainApiHolder.getApi().saveMaterialStudyRecord(SessionManager.getInstance().getUser().user_id + "",
                materialId, assignmentId, studyTime, pageIndex, materialId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultModels loginBeanObjectResultObject) {
                        // The response data is cast to String for logging, so a payload of another
                        // type would throw here.
                        Log.e("data", (String) loginBeanObjectResultObject.getData());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdoc_view);
        ButterKnife.bind(this);
        // The intent keys must match exactly, including the lower-case "assignmentid".
        materialsId = getIntent().getStringExtra("materialsId");
        assignmentId = getIntent().getStringExtra("assignmentid");
        docName = getIntent().getStringExtra("name");
        // This needs ButterKnife.bind above to have filled newToolbarTitle, or the call would
        // throw NullPointerException.
        newToolbarTitle.setText(docName);
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(5));
        loadDocument();

    }


    /**
     * Same timing and upload as onBackPressed, but it closes with finish() instead of the default
     * back handling.
     */
    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        endTime = System.currentTimeMillis();
        long elapsed = startTime > 0 ? endTime - startTime : 0;
        int i = new Long(elapsed / 1000).intValue();
        uploadStudyTime(materialsId, i, 1);
        finish();

    }
}

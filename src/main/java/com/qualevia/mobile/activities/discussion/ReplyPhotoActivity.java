/*
 * Lets the user write a reply, pick pictures from the album, upload them and post the reply
 * through one of two discussion endpoints. onCreate reads the text, the picture paths and the
 * target ids from the Intent built by start. It then shows the pictures in a three-column grid
 * whose final cell opens the album. Pressing send starts one upload per selected file and writes
 * each returned URL into the slot for its position. When the number of finished uploads equals the
 * number of selected paths, submit joins the URLs and picks the request from index and isReply; a
 * successful post closes the screen.
 */
package com.qualevia.mobile.activities.discussion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Examination;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.GridSpacingTopDecoration;
import com.qualevia.mobile.views.adapters.ReplyPhotoAdapter;
import com.qualevia.online.R;
import com.google.gson.Gson;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyPhotoActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.reply_photo)
    EditText replyPhoto;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fasong)
    TextView fasong;

    /**
     * Grid data: the selected paths followed by one extra entry, which the last cell uses to add
     * pictures.
     */
    ArrayList<String> imagePaths;
    /**
     * Local paths chosen for upload. Send uploads them in this order, and submit keeps the same
     * order in the joined URLs.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * One slot per selected path, filled with an empty string before uploads begin, so each result
     * can be written by position whatever order the responses arrive in. A non-empty list also
     * shows that send has already started the uploads.
     */
    ArrayList<String> uploadedUrls = new ArrayList<>();
    HashMap<Integer, String> pictureUrlMap = new HashMap<>();
    /**
     * Gap in pixels, used both by the grid decoration and by the cell-width formula in onCreate.
     */
    int spacing = 40;
    /**
     * Counts uploads that have finished, whether they succeeded, failed, or were skipped after a
     * failed re-encode; submit runs when this reaches selectedPaths.size().
     */
    int uploadedCount = 0;
    boolean isReply;
    //发言ID
    long discussionId;
    //commentID
    long discussionCommentId;
    long responseUserId;
    //评论回复内容
    String text;
    /**
     * Chooses the request in submit together with isReply: zero posts a comment or a comment
     * reply, and any other value posts a comment reply or a reply to a response.
     */
    int index;
    ReplyPhotoAdapter photoAdapter;

    /**
     * The caller later receives this activity's result in its own onActivityResult under request
     * code 238.
     */
    public static void start(String text, Activity activity, ArrayList<String> list, boolean isReply, long discussionId, long discussionCommentId, long responseUserId, int index) {
        Intent intent = new Intent(activity, ReplyPhotoActivity.class);
        intent.putStringArrayListExtra("list", list);
        intent.putExtra("isreply", isReply);
        intent.putExtra("discussionId", discussionId);
        intent.putExtra("responseUserId", responseUserId);
        intent.putExtra("discussionCommentId", discussionCommentId);
        intent.putExtra("index", index);
        intent.putExtra("text", text);
        activity.startActivityForResult(intent, 238);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose multimedia type is 0 is used. The new paths are appended to the
        // selection, and the grid list is rebuilt from it with the add-picture entry put back at
        // the end.
        if (requestCode == 236 && data != null) {//选择相册
            if (MultiMediaSetting.obtainMultimediaType(data) == 0) {
                ArrayList<String> list = MultiMediaSetting.obtainPathResult(data);
                selectedPaths.addAll(list);
                imagePaths.clear();
                imagePaths.addAll(selectedPaths);
                imagePaths.add("https://www.jitpack.io");
                photoAdapter.setList(imagePaths);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_photo);
        newToolbarTitle.setText("回复");
        // This list is copied into selectedPaths before the extra entry is appended, so
        // selectedPaths holds only real paths.
        imagePaths = getIntent().getStringArrayListExtra("list");
        isReply = getIntent().getBooleanExtra("isreply", false);
        discussionId = getIntent().getLongExtra("discussionId", 0);
        discussionCommentId = getIntent().getLongExtra("discussionCommentId", 0);
        responseUserId = getIntent().getLongExtra("responseUserId", 0);
        index = getIntent().getIntExtra("index", 0);
        text = getIntent().getStringExtra("text");

        replyPhoto.setText(text);
        selectedPaths.addAll(imagePaths);
        // Cell width is the screen width minus four gaps (two edges and two between the columns),
        // divided by three. For example, a 1080-pixel screen gives (1080 - 160) / 3 = 306.
        int sw = (getWindowManager().getDefaultDisplay().getWidth() - spacing * 4) / 3;
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.addItemDecoration(new GridSpacingTopDecoration(3, spacing, spacing, true));
        //最后一项用作添加图片
        imagePaths.add("https://www.jitpack.io");

        photoAdapter = new ReplyPhotoAdapter(sw);
        photoAdapter.addChildClickViewIds(R.id.image_view);
        photoAdapter.addChildClickViewIds(R.id.photo_delete);
        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.image_view:
                        int s = imagePaths.size();
                        // The last position is the add-picture cell, and it asks the album only
                        // for the remaining room; for example, 4 selected gives 9 - 4 = 5.
                        if (position == s - 1) {
                            int n = 9 - selectedPaths.size();
                            openAlbum(n);
                        } else {
                            // Any other cell sets up the library with Glide and a save strategy,
                            // then opens a preview of selectedPaths at the tapped position. The
                            // grid lists those paths first, in the same order.
                            MultiMediaSetting.from(ReplyPhotoActivity.this).choose(MimeType.ofAll()).imageEngine(new GlideImageLoader())
                                    .allStrategy(new SaveStrategy(true, "com.zhongjh.cameraapp.fileprovider", "preview"));
                            MultiMediaSetting.openPreviewPath(ReplyPhotoActivity.this, selectedPaths, position);
                        }
                        break;
                    case R.id.photo_delete:
                        // The tapped entry is removed by the same position from the adapter, the
                        // grid list and the selection.
                        photoAdapter.removeAt(position);
                        imagePaths.remove(position);
                        selectedPaths.remove(position);
                        break;
                }
            }
        });
        rvList.setAdapter(photoAdapter);
        photoAdapter.setList(imagePaths);
    }

    @OnClick({R.id.new_toolbar_back, R.id.fasong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.fasong:
                // Once upload slots exist, a later press only resubmits the URLs already collected,
                // after every upload has finished, and does not upload again.
                if (selectedPaths.isEmpty()) {
                    submit();
                } else if (uploadedUrls.size() > 0) {
                    if (uploadedCount == uploadedUrls.size()) {
                        submit();
                    }
                } else {
                    // Every slot is created before any upload starts, because the callbacks write
                    // by index with set, and set needs the slot to exist.
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        uploadedUrls.add("");
                    }

                    for (int i = 0; i < selectedPaths.size(); i++) {
                        File file = new File(selectedPaths.get(i));

                        // Files shorter than 100 bytes are decoded and, if decoding succeeds,
                        // overwritten in place as PNG before upload. Files that fail to decode are
                        // uploaded unchanged.
                        if (file.length() < 100) {
                            Bitmap bitmap = BitmapFactory.decodeFile(selectedPaths.get(i));
                            if (bitmap != null) {
                                try {
                                    FileOutputStream out = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uploadedCount++;
                                    if (uploadedCount == selectedPaths.size()) {
                                        submit();
                                    }
                                    continue;
                                }
                            }
                        }
                        uploadImage(file, i);
                    }
                }
                break;
        }
    }

    public void submit() {
        // Text longer than 150 characters after trimming stops here with a tip. Uploaded URLs are
        // kept, so a later press can resubmit without uploading again.
        String finalStr = replyPhoto.getText().toString().trim();
        if (finalStr.length() > 150) {
            dismissProgress();
            showTip("评论内容字数限制150字");
        } else {
            String pics = "";
            // Joins the slots with commas and drops the trailing comma: ["a", "", "b"] becomes
            // "a,,b", so a failed upload leaves an empty item at its position. With no pictures,
            // pics stays empty.
            if (uploadedUrls.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    String b = uploadedUrls.get(i).toString().trim() + ",";
                    sb.append(b);
                }

                pics = sb.substring(0, sb.length() - 1).toString();
            }
            // index == 0 with isReply, or index != 0 without it, both go to replyToComment. index
            // == 0 without isReply comments on the discussion, and index != 0 with isReply replies
            // to a response.
            if (index == 0) {
                if (isReply) {
                    replyToComment(finalStr, pics);
                } else {
                    commentOnDiscussion(finalStr, pics);
                }
            } else if (isReply) {
                replyToResponse(finalStr, pics);
            } else {
                replyToComment(finalStr, pics);
            }
        }
    }

    /**
     * Posts reply type 0 against discussionCommentId, using the signed-in user's class and head
     * image. On success the screen closes; on error the message is shown and the screen stays
     * open.
     */
    private void replyToComment(String content, String pics) {
        Examination examination = new Examination();
        examination.setDiscussId(discussionId);
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setDiscussCommentId(discussionCommentId);
        examination.setReplyType(0);
        examination.setContent(content);
        examination.setReplyUserHeadpath(SessionManager.getInstance().getUser().head_img_relative);
        examination.setContentPic(pics);

        Gson gson = new Gson();
        String json = gson.toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The token is read from the named preferences file and sent alongside the JSON body.
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi()
                .addDiscussReplyForComment(body, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgress();
                        showTip(throwable.getMessage());
                    }

                    @Override
                    public void onNext(LearningLoginModels value) {
                        //回复成功
                        dismissProgress();
                        finish();
                    }
                });

    }

    /**
     * Comments on the discussion itself: no comment id or reply type is set, and the user's head
     * image goes into the commenter field.
     */
    private void commentOnDiscussion(String content, String pics) {
        Examination examination = new Examination();
        examination.setDiscussId(discussionId);
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setCommentUserHeadpath(SessionManager.getInstance().getUser().head_img_relative);
        examination.setContent(content);
        examination.setContentPic(pics);

        Gson gson = new Gson();
        String json = gson.toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addDiscussComment(body, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgress();
                        showTip(throwable.getMessage());
                    }

                    @Override
                    public void onNext(LearningLoginModels value) {
                        //回复成功
                        dismissProgress();
                        finish();
                    }
                });

    }

    /**
     * Uses the same endpoint as replyToComment but with reply type 1, and puts responseUserId in
     * the id field.
     */
    private void replyToResponse(String content, String pics) {
        Examination examination = new Examination();

        examination.setDiscussId(discussionId);
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setDiscussCommentId(discussionCommentId);
        examination.setId(responseUserId);
        examination.setReplyType(1);
        examination.setReplyUserHeadpath(SessionManager.getInstance().getUser().head_img_relative);
        examination.setContent(content);
        examination.setContentPic(pics);

        Gson gson = new Gson();
        String json = gson.toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi()
                .addDiscussReplyForComment(body, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgress();
                        showTip(throwable.getMessage());
                    }

                    @Override
                    public void onNext(LearningLoginModels value) {
                        //回复成功
                        dismissProgress();
                        finish();
                    }
                });

    }

    /**
     * Starts the upload of one file and records its outcome at the given position; progress is
     * shown when the subscription starts.
     */
    private void uploadImage(File file, final int index) {
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // With no stored token, nothing is sent and this slot is never counted.
        if (token != null) {
            FileUploadApi.uploadBusinessTypeFour(file, token)
                    .compose(bindSchedulers())

                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onStart() {
                            showProgress();
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showTip(throwable.getMessage());
                            // A failed upload still counts and leaves its slot empty, so submit
                            // can run once the other uploads finish.
                            uploadedUrls.set(index, "");
                            uploadedCount++;
                            if (uploadedCount == selectedPaths.size()) {
                                submit();
                            }
                        }

                        @Override
                        public void onNext(String url) {
                            // Results are stored by position, so the joined list follows the
                            // selection order even when responses arrive out of order.
                            uploadedUrls.set(index, url);
                            uploadedCount++;
                            if (uploadedCount == selectedPaths.size()) {
                                submit();
                            }
                        }
                    });
        }
    }

}

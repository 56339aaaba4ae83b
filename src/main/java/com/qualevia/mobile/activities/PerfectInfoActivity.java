/*
 * Lets the signed-in user complete their name, sex, grade and head image, working on a clone of
 * the session user. initToolbar fills the views, then either shows a VIP user's fixed grade name
 * or loads grades from the server and lays them out as selectable labels, three per row. For the
 * head image, changeHead offers camera or gallery. Their results return through onActivityResult
 * with request codes 1 and 2, get cropped to a 200-pixel square, and the crop is uploaded,
 * followed by a coin-award request. complete validates the input, sends name, sex and grade, and
 * on success saves the clone into SessionManager and posts USER_INFO_CHANGE.
 */
package com.qualevia.mobile.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.qualevia.common.bus.EventBus;
import common.base.core.utils.FileUtils2;
import common.app.base.utils.StringUtils2;
import common.logging.core.DebugLog;

import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.dialog.ActionSheetDialog;
import com.qualevia.online.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 完善用户信息
 */
public class PerfectInfoActivity extends BaseActivity {

    private EditText nameInput;
    /**
     * The grade label currently highlighted; click handlers use it so that only one label is
     * selected at a time.
     */
    private View selectedGradeView;
    /**
     * Working copy of the session user. Edits land here, and it is written back to SessionManager
     * only after a server call succeeds. That write-back stores every change made so far,
     * including a grade already picked.
     */
    private User user;
    private TextView saveView;
    private RoundedImageView headImage;
    private RadioButton womanRadio;
    private LinearLayout gradeLayout;
    /**
     * Both files are fields because the camera and crop results arrive later in onActivityResult,
     * which needs them.
     */
    private File cameraFile; //拍照得到的文件
    private File cropFile;   //裁剪得到的文件

    /**
     * 渲染年级选择
     *
     * @param grades
     */
    private void renderGrades(List<Grade> grades) {
        // VIP users get grade labels without click listeners, so they can see the grades but not
        // change them.
        boolean isUserVip = (user.is_vip == 1);
        if (grades != null) { //添加年级
            // The measured width is 0 when grades arrive before the layout pass, so the screen
            // width is used instead.
            int width = gradeLayout.getMeasuredWidth();
            if (width <= 0) {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                //noinspection deprecation
                width = wm.getDefaultDisplay().getWidth();
            }
            int padding = gradeLayout.getPaddingLeft();
            if (padding < 0) padding = 0;
            padding *= 2;
            // Three labels share each row with padding around them. For example, with width 1080
            // and a left padding of 15, padding becomes 30, and the label width is (1080 - 30) / 3
            // - 30 = 320.
            int lableWidth = (width - padding) / 3 - padding;
            int size = grades.size();
            // Rounds rows up: 7 grades give 3 rows, the last holding one label, while 6 grades
            // give exactly 2.
            int num = size % 3 == 0 ? size / 3 : size / 3 + 1;
            for (int i = 0; i < num; ++i) { //添加水平线性布局
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Row i takes the grades at indexes 3i to 3i+2, stopping early at the end of the
                // list.
                for (int j = 3 * i; j < 3 * (i + 1) && j < size; ++j) { //年级
                    View gradeView = LayoutInflater.from(this).inflate(R.layout.item_grade, null);
                    TextView gradeText = (TextView) gradeView.findViewById(R.id.tv_label);
                    gradeText.setWidth(lableWidth);
                    gradeText.setText(grades.get(j).getLabel());
                    int id = grades.get(j).id;
                    // Pre-selects the label whose id matches the user's current grade; if none
                    // matches, nothing is highlighted.
                    if (user.grade_id == id) {
                        gradeText.setSelected(true);
                        selectedGradeView = gradeText;
                    } else {
                        gradeText.setSelected(false);
                    }
                    // The grade id is stored as the tag so the click handler can copy it into
                    // user.grade_id.
                    gradeText.setTag(id);

                    /*******年级按钮点击事件*****/
                    if (!isUserVip) {
                        gradeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the previous highlight before marking the tapped label,
                                // so exactly one grade stays selected.
                                if (selectedGradeView != null) //先取消上一次的选择
                                    selectedGradeView.setSelected(false);
                                v.setSelected(true);
                                user.grade_id = (int) v.getTag();
                                selectedGradeView = v;
                            }
                        });
                    }

                    linearLayout.addView(gradeView);
                }
                gradeLayout.addView(linearLayout);
            }
    /*==============年级添加结束============*/
        }
    }

    //给予个人典典奖励
    private void awardCoins() {
        // Sends a settings update for the session user's id. On a result, it adds 10 coins to the
        // local copy instead of re-reading them from the server, saves it, posts USER_INFO_CHANGE
        // and shows a 10-coin dialog. Errors are only logged.
        ApiRequests.updateUserSetting(SessionManager.getInstance().getUser().user_id, "")
                .compose(bindSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.log(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        user.total_coin += 10;
                        SessionManager.getInstance().setUser(user);
                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                        showCoinsDialog(10, 1);
                    }
                });
    }

    /**
     * 上传头像
     *
     * @param file
     */
    private void uploadHead(File file) {
        // Uploads the cropped file for the session user's id. The emitted string becomes the new
        // head_img and is loaded into headImage with a placeholder and a 200 ms cross-fade. The
        // copy is then saved to the session and a change is posted. The coin award is requested
        // only after this success, and upload errors are shown with the exception's message.
        ApiRequests.uploadHeadImage(file, SessionManager.getInstance().getUser().user_id)
                .compose(this.bindSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(String head_img) {
                        user.head_img = head_img;
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.default_new)
                                .error(R.drawable.default_new);
                        Glide.with(PerfectInfoActivity.this)
                                .load(user.head_img)
                                .apply(options)
                                .transition(new DrawableTransitionOptions().crossFade(200))
                                .into(headImage);
                        SessionManager.getInstance().setUser(user);
                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                        showTip("");
                        //更新成功，给与10个典典奖励
                        awardCoins();
                    }
                });
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // requestEach emits one Permission per requested permission; with only CAMERA asked for,
        // the callback runs once per call.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                // The output file must exist before the intent starts so the
                                // camera can write to it. If creating it fails, the error is shown
                                // and the capture is abandoned.
                                cameraFile = FileUtils2.createCameraFile(PerfectInfoActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showTip(e.getMessage());
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                                        getActivity().getPackageName() + ".fileprovider", cameraFile));
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                            }
                            try {
                                // Request code 1 routes the captured photo to the camera branch of
                                // onActivityResult.
                                startActivityForResult(intent, 1);
                            } catch (ActivityNotFoundException e) {
                                showTip("没有找到相机");
                            }
                        } else {
                            showTip("");
                        }
                    }
                });
    }

    /**
     * 从相册选择照片
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // Request code 2 routes the picked image's URI to the gallery branch of
            // onActivityResult.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            showTip("没有找到相册");
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri    要裁剪的原图uri
     * @param resize 最小边将要达到的尺寸，比如100则代表将剪裁至100x100
     */
    public void cropImage(Uri uri, int resize) {
        try {
            // The crop target file is created first; if that fails, a message is shown and no crop
            // is started.
            cropFile = FileUtils2.createFile("");
        } catch (IOException e) {
            e.printStackTrace();
            showTip(e.getMessage());
            return;
        }
        // Starts a square crop capped at resize by resize pixels, writing into cropFile. The
        // result comes back with Crop.REQUEST_CROP.
        Crop.of(uri, Uri.fromFile(cropFile)).asSquare().withMaxSize(resize, resize).start(this);
    }


    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitleRes(R.drawable.title_back, R.string.title_activity_perfect_info);
        // Cloned so that edits on this screen do not touch the session user until a save succeeds.
        // The cast is needed because clone's result is stored as a User.
        user = (User) SessionManager.getInstance().getUser().clone();
        gradeLayout = (LinearLayout) findViewById(R.id.linear_grade);
        headImage = (RoundedImageView) findViewById(R.id.img_head);
        TextView gradeText = (TextView) findViewById(R.id.tv_grade);
        nameInput = (EditText) findViewById(R.id.et_name);
        RadioButton manRadio = (RadioButton) findViewById(R.id.rb_man);
        womanRadio = (RadioButton) findViewById(R.id.rb_woman);
        saveView = (TextView) findViewById(R.id.tv_save);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_new)
                .error(R.drawable.default_new);
        Glide.with(this)
                .load(user.head_img)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(200))
                .into(headImage);
        // A null name is shown as an empty field.
        nameInput.setText(user.full_name == null ? "" : user.full_name);
        // Sex 1 checks the man button and any other value checks the woman button, matching
        // complete, which writes 0 for woman and 1 otherwise.
        if (user.sex == 1) {
            manRadio.setChecked(true);
        } else {
            womanRadio.setChecked(true);
        }
        // A VIP user whose grade name is non-empty only sees that name. Everyone else gets the
        // grade list from the server.
        if (user.is_vip == 1 && !user.grade_name.isEmpty()) { //vip用户 不能选择年级
            gradeText.setText(user.grade_name);
        } else { //普通用户显示年级信息
            gradeText.setText("");
            // Load errors are ignored, leaving the grade area empty.
            ApiRequests.getGradeSubjects()
                    .compose(bindSchedulers())
                    .subscribe(new Subscriber<List<Grade>>() {
                        @Override
                        public void onNext(List<Grade> grades) {
                            renderGrades(grades);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    public void changeHead(View view) {
        // Builds a two-item action sheet: the first item takes a photo, the second picks one from
        // the gallery, and both close the sheet when tapped.
        new ActionSheetDialog(PerfectInfoActivity.this).build().addItem("",
                ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        takePhoto();//拍照
                    }

                    @Override
                    public boolean shouldDismissOnClick() {
                        return true;
                    }
                }).addItem("", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {

                pickPhoto();//从相册选择照片
            }

            @Override
            public boolean shouldDismissOnClick() {
                return true;
            }
        }).show();
    }

    public void complete(View view) {
        // Reads the form into the working copy first, then validates in order: non-empty name,
        // name format, and a grade id above 0. Each failure shows a tip and returns before any
        // request is sent.
        user.full_name = nameInput.getText().toString().trim();
        user.sex = (womanRadio.isChecked() ? (int) 0 : (int) 1);//womanRadio.isChecked()：准备设置为女性
        if ("".equals(user.full_name)) {
            showTip("");
            return;
        }
        //1<x<5
        if (!StringUtils2.isValidName(user.full_name)) {
            showTip("填写的姓名格式不正确，请输入2-4个汉字");
            return;
        }
        //年级一定要选
        if (user.grade_id <= 0) {
            showTip("");
            return;
        }
        //请求更改信息接口
        saveView.setClickable(false); //上传过程中禁止重复点击
        // Every value is sent as a string; for example, sex 0 and grade_id 7 go out as "0" and
        // "7".
        Map<String, String> params = new HashMap<>();
        params.put("full_name", user.full_name);
        //返回的用户信息：sec如果是1则为男性，其他则为女（0）
        params.put("sex", user.sex + "");
        params.put("grade_id", user.grade_id + "");
        ApiRequests.updateUserInfo(params)
                .compose(this.bindSchedulers())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-enables the save button so the user can try again after a failure.
                        saveView.setClickable(true);
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer e) {
                        dismissProgress();
                        saveView.setClickable(true);
                        // Only here does the edited copy replace the session user; the Integer
                        // emitted by the server is not read.
                        SessionManager.getInstance().setUser(user);
                        showTip("");
                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                        finish();
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. The chain runs camera (1) or gallery (2), then a
        // 200-pixel square crop, then the crop result triggers the upload. A result code of 404
        // shows a tip instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP: //裁剪返回
                    if (cropFile != null)
                        uploadHead(cropFile);
                    break;
                case 1: //拍照返回
                    if (cameraFile != null)
                        cropImage(Uri.fromFile(cameraFile), 200);
                    break;
                case 2: //打开相册
                    if (data != null)
                        cropImage(data.getData(), 200);
                    break;
                default:
                    break;
            }
        } else if (resultCode == 404) {
            showTip("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_perfect_info);

    }

}

/*
 * Shows the study-hotline screen with a code image that the user can save to shared storage. A
 * long press on the image opens a context menu with one save entry. Choosing it requests read and
 * write storage permissions. Once granted, saveImage decodes the bundled image and saveBitmap
 * writes it as a timestamped JPEG, then broadcasts a media-scan request so the file appears in the
 * gallery.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.online.R;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HotlineActivity extends BaseActivity {
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.hotlinesCode)
    ImageView hotlinesCode;
    /**
     * The path is fixed when the activity is constructed: qualevia/photo/ under the external
     * storage root.
     */
    String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qualevia/photo/";

    /**
     * Every context item, including the single save entry, triggers the permission request. The
     * method returns super's result before the asynchronous permission answer arrives.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, which is true only when both permissions are granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            saveImage();
                        } else {
                            Toast.makeText(HotlineActivity.this, "必须允许权限才能保存图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotline);
        ButterKnife.bind(this);
        // Posts a CountValue carrying 6 on the shared event bus.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(6));
        newToolbarTitle.setText("学习热线");
        //注册为快捷菜单
        hotlinesCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The view is registered at the moment of the long press, then the menu is opened
                // for it. Returning true consumes the long click.
                registerForContextMenu(v);
                openContextMenu(v);//弹出快捷菜单
                return true;
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The entry has no item id, and onContextItemSelected does not check which item was
        // chosen.
        menu.add("保存图片到相册");

    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
        }
    }

    //保存文件到指定路径
    public void saveImage() {
        showProgress();
        // Decodes the bundled image resource, not the ImageView's current drawable.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.hotlinecode);
        if (bmp != null) {
            Calendar cal = new GregorianCalendar();
            // The 14-digit second-resolution stamp plus ".jpg" is the file name. Two saves within
            // the same second write to the same name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String timeMills = sdf.format(cal.getTime());
            try {
                saveBitmap(bmp, timeMills + ".jpg");
            } catch (IOException e) {
                // On write failure the progress dialog is closed here. On success saveBitmap
                // closes it.
                showTip("保存失败");
                dismissProgress();
                e.printStackTrace();
            }
        } else {
            showTip("保存失败");
        }
    }


    public void saveBitmap(Bitmap bm, String picName) throws IOException {
        // Creates the whole directory chain when it is missing.
        File f = new File(saveDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        File myCaptureFile = new File(saveDir, picName);

        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        // FileOutputStream truncates an existing file, so a repeat name is overwritten.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // JPEG at quality 80. The finally block closes the stream even if compress or flush
            // throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        // The scan broadcast makes the new file visible to gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(myCaptureFile));
        sendBroadcast(intent);
        // Reached only after a successful write, because any IOException above skips these lines.
        dismissProgress();
        showTip("保存成功");
    }

}

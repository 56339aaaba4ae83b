/*
 * Shows one live-class image whose title and address come from intent extras, and lets the user
 * save it to external storage from a long-press context menu. onCreate starts a Glide display
 * load, which shows and then hides the progress indicator. It also starts a plain HTTP download on
 * a background thread that fills liveBitmap. A later save reads that field, so saving before the
 * download finishes takes the failure path. Saving first asks for storage permissions, then writes
 * a JPEG and asks the media scanner to index it. Leaving by back or the toolbar button sends a
 * study record built from the intent ids, then finishes.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.qualevia.common.bus.EventBus;

public class LiveActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;

    @BindView(R.id.live_image)
    ImageView liveImage;

    /**
     * Title text and image address from the intent; liveUrl feeds both Glide loads and the
     * background download.
     */
    String liveName;
    String liveUrl;
    /**
     * Ids read from the intent, 0 when absent, sent unchanged in the study record by
     * submitAndFinish.
     */
    int itemId;
    int unitId;
    int coreId;
    int weekId;

    /**
     * Written by the download thread and read on the main thread by saveImage; volatile makes that
     * write visible there. Stays null until decoding finishes, and also if the download or decode
     * fails.
     */
    volatile Bitmap liveBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        EventBus.getDefault().post(new CountValue(6));
        itemId = getIntent().getIntExtra("id", 0);
        liveUrl = getIntent().getStringExtra("live_url");
        liveName = getIntent().getStringExtra("live_name");
        unitId = getIntent().getIntExtra("unit_id", 0);
        coreId = getIntent().getIntExtra("core_id", 0);
        weekId = getIntent().getIntExtra("week_id", 0);
        newToolbarTitle.setText(liveName);
        // Two loads of the same URL target liveImage; only the second one carries the listener
        // that dismisses the progress shown just below.
        GlideImageLoader.loadNoDiskCache(this,liveUrl, liveImage);
        //下载原始图片
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        // Dismissed in onResourceReady or onLoadFailed below.
        showProgress();
        // Both callbacks return false, so Glide still handles the result itself, for example
        // setting the drawable on success, after the progress is dismissed.
        Glide.with(this).load(liveUrl).listener(new RequestListener<Drawable>(){

            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                dismissProgress();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dismissProgress();
                return false;
            }
        }).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(200)).into(liveImage);
        // A long press registers the image for a context menu and opens it at once; returning true
        // consumes the press.
        liveImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                registerForContextMenu(v);
                openContextMenu(v);
                return true;
            }
        });
        // The returned value is not kept; the download thread assigns the field itself when
        // decoding finishes.
        loadBitmap(liveUrl);

    }
    /**
     * Folder for saved images under the external storage root, computed when the activity object
     * is constructed; saveBitmapToFile joins it with the file name through File(parent, child).
     */
    String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qualevia/photo/";

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // This is the only entry, so onContextItemSelected does not check which item was chosen.
        menu.add("保存图片到相册");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The permission result arrives asynchronously, so this method returns before any save
        // happens; the Boolean is true only when both permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            saveImage();
                        } else {
                            Toast.makeText(LiveActivity.this, "必须允许权限才能保存图片", Toast.LENGTH_SHORT).show();
                       }
                    }
                });
        return super.onContextItemSelected(item);
    }


    /**
     * Rebuilds a bitmap by re-encoding it as lossless PNG and decoding it back in horizontal
     * strips at most 3000 pixels tall. The strips are then drawn top to bottom into a new
     * ARGB_8888 bitmap of the original size, which is shown in liveImage.
     */
    private void showTiledBitmap(final Bitmap originalBit) {
        try {
            // 将前面的原始大图写入到流中
            ByteArrayOutputStream origStream = new ByteArrayOutputStream();
            // 设置压缩率，100表示不压缩
            originalBit.compress(Bitmap.CompressFormat.PNG, 100, origStream);
            // 生产输入流用于创建BitmapRegionDecoder对象
            ByteArrayInputStream inputStream = new ByteArrayInputStream(origStream.toByteArray());
            // 创建BitmapRegionDecoder对象
            BitmapRegionDecoder bitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, true);
            // 获取原始图片的宽高
            int originalWidth = bitmapRegionDecoder.getWidth();
            int originalHeight = bitmapRegionDecoder.getHeight();
            // 每块的高度，这里限定3000，最后一块除外
            int tileHeight = 3000;
            // Example: height 7500 gives divTmp 2 and decTmp 1500, so the strips cover rows 0 to
            // 3000, 3000 to 6000 and 6000 to 7500. A height under 3000 gives divTmp 0, and the
            // input bitmap itself becomes the single strip.
            int divTmp = originalHeight / tileHeight;
            int decTmp = originalHeight % tileHeight;
            BitmapFactory.Options options = new BitmapFactory.Options();
            List<Bitmap> bitmaps = new ArrayList<>();
            if (divTmp == 0) {
                bitmaps.add(originalBit);
            } else {
                for (int i = 0; i < divTmp; i++) {
                    // tileRect is a shared field, reset before every decodeRegion call.
                    tileRect.set(0, tileHeight * i, originalWidth, tileHeight * (i + 1));
                    bitmaps.add(bitmapRegionDecoder.decodeRegion(tileRect, options));
                }
                if (decTmp > 0) {
                    tileRect.set(0, tileHeight * divTmp, originalWidth, originalHeight);
                    bitmaps.add(bitmapRegionDecoder.decodeRegion(tileRect, options));
                }
            }
            // 定义一个保存最终结果的bitmap，宽高就是原始图片的宽高
            Bitmap finalBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            Paint paint = new Paint();
            int currentHeight = 0;
            // 遍历所有切成N块的数据，将这些数据画到canvas上面
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                // 将Bitmap画到canvas上面，currentHeight表示当前块位置
                // 依次向下开始画，就变成一张完整的大图了，
                // 同时每块数据在用完后采取时候回收，避免发生OOM
                canvas.drawBitmap(bitmap, 0, currentHeight, paint);
                // Advancing by each strip's own height lets a shorter last strip end flush with
                // the bottom edge.
                currentHeight += bitmap.getHeight();
                // Each strip is recycled once drawn, since finalBitmap now holds those pixels.
                bitmap.recycle();
            }
            // 把最终结果显示到ImageView上
            liveImage.setImageBitmap(finalBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scratch rectangle for the strip decoding in showTiledBitmap, rewritten for each strip.
     */
    Rect tileRect = new Rect();


    @Override
    public void onBackPressed() {
        // The record request is asynchronous, so finish runs at once without waiting for the
        // response.
        submitAndFinish();
        finish();
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        // Same exit path as onBackPressed; the view binding routes the toolbar back button here.
        submitAndFinish();
        finish();
    }


    /**
     * Starts a background download of url and returns liveBitmap as it stands right after the
     * thread starts. The decoded image arrives later, only through the field.
     */
    public Bitmap loadBitmap(final String url) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;

                try {
                    // A malformed URL ends the thread and leaves liveBitmap unchanged.
                    imageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream yields null for data it cannot decode, which sends saveImage
                    // down its failure branch.
                    liveBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    // An IO failure leaves the field as it was.
                    e.printStackTrace();
                }


            }
        }).start();

        return liveBitmap;
    }


    /**
     * Saves the downloaded bitmap under a timestamp name. The progress shown here is dismissed by
     * saveBitmapToFile on success, or by one of the two failure branches below.
     */
    public void saveImage() {



        showProgress();
        if (liveBitmap != null) {

            Calendar now = new GregorianCalendar();
            // Names are exact to the second, 14 digits plus .jpg, so two saves within one second
            // use the same file name and the later write replaces the earlier file.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String strDate = simpleDate.format(now.getTime());
            try {
                saveBitmapToFile(liveBitmap, strDate + ".jpg");
            } catch (IOException e) {
                showTip("保存失败");
                dismissProgress();
                e.printStackTrace();
            }

        } else {
            showTip("保存失败");
            dismissProgress();
        }
    }


    /**
     * Writes bitmap as JPEG at quality 80 into photoDir under _file, creating the folder if
     * needed. It then broadcasts a media-scanner request so the gallery indexes the file, shows a
     * tip and ends the progress begun by saveImage.
     */
    public void saveBitmapToFile(Bitmap bitmap, String _file) throws IOException {

        BufferedOutputStream bos = null;

        File file = new File(photoDir);

        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(photoDir, _file);
        if (!file.exists()) {
            file.createNewFile();
        }
        // Closing in finally releases the file even when compress or flush throws; that
        // IOException then reaches the catch in saveImage.
        bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }

        // 将图片插入到系统媒体中
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        sendBroadcast(scanIntent);
        showTip("保存成功");
        dismissProgress();
    }

    /**
     * Sends a study record for this item with the current user's id as a string. A successful
     * result only finishes the activity in onNext, and errors are ignored.
     */
    private void submitAndFinish() {

            // Of the two observeOn calls the later one decides the thread, so the subscriber
            // callbacks run on the main thread.
            CloudApiHolder.getApi().saveStudyRecordUnitLive(coreId, SessionManager.getInstance().getUser().user_id + ""
                    , weekId, unitId
                    , itemId, "", 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultModels>() {
                        @Override
                        public void onCompleted() {


                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onNext(ResultModels model)  {
                            finish();

                        }
                    });
    }
}

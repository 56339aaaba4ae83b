/*
 * Tracks one document that is downloaded as a zip on a single background thread and unpacked into
 * its folder. start moves the item to DOWNLOADING and hands an HttpZipTask to the executor. That
 * task reports back through a ZipDownloadListener, which updates the sizes and URL or finishes by
 * unzipping and calling complete. Every state change goes through setStatus or onStateChanged,
 * which recompute progress, write the item as JSON to SharedPreferences under docId, and notify
 * observers. fromJson rebuilds an item from the same JSON that toJson produces.
 */
package com.baidu.bdocreader.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * One document fetched as a zip and unpacked into folder. Every state change is saved to
 * SharedPreferences under docId.
 */
class ZipDocDownloadableItem extends DocDownloadableItem {
    private String token;
    private Context context;
    private String host;
    /**
     * Both sizes are volatile because the listener writes them on the executor thread while other
     * threads read them. They are also passed back to HttpZipTask as the resume offset.
     */
    volatile int downloadedSize = 0;
    volatile int totalSize = 0;
    /**
     * Created lazily in startDownload. pause and delete shut it down, so a shut-down executor is
     * replaced on the next start.
     */
    private ExecutorService executor = null;
    private String prefsName = "";
    /**
     * Download URL reported by the task in onTotalSize. It is persisted as "furl" and reused
     * instead of rebuilding the request URL.
     */
    String url = "";

    public ZipDocDownloadableItem(Context context, String docId, String host, String fold, String prefsName) {
        this.context = context;
        this.docId = docId;
        this.host = host;
        folder = fold;
        this.prefsName = prefsName;
    }

    /**
     * Returns null if docId or host is missing or the stored status cannot be restored. The
     * exception is logged, not thrown. A missing "fold" stays null, so startDownload computes a
     * folder later.
     */
    public static ZipDocDownloadableItem fromJson(Context context, String prefsName, JSONObject json) {
        ZipDocDownloadableItem result = null;

        try {
            String docId = json.getString("docId");
            String host = json.getString("host");
            String fold = json.optString("fold", null);
            String token = json.optString("token");
            int st = json.optInt("st");
            int prgr = json.optInt("prgr");
            int dlsize = json.optInt("dlsize");
            int fsize = json.optInt("fsize");
            String furl = json.optString("furl");
            result = new ZipDocDownloadableItem(context, docId, host, fold, prefsName);
            result.setToken(token);
            result.restoreState(st, prgr, dlsize, fsize, furl);
        } catch (Exception exception) {
            Log.e("ZipDocDownloadableItem", "" + exception.getMessage());
        }

        return result;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void addDocObserver(DocDownloadObserver downloadObserver) {
        if (downloadObserver != null) {
            addObserver(downloadObserver.getObserver());
        }
    }

    /**
     * setStatus runs first, so observers and the saved JSON see DOWNLOADING before any background
     * work begins.
     */
    public boolean start() {
        if(status!=DownloadStatus.DOWNLOADING) { //正在下载的文档不能再次启动下载
            setStatus(DownloadStatus.DOWNLOADING);
            startDownload();
            return true;
        }else{
            Log.e("ZipDocDownloadableItem", "start failed because downloadStatus = " + status.name());
            return false;
        }
    }

    /**
     * shutdownNow interrupts the running task. The message is set before setStatus because
     * setStatus keeps the message for PAUSED but clears it for most other states.
     */
    public boolean pause() {
        if(status!= DownloadStatus.PAUSED&&
                status!= DownloadStatus.COMPLETED&&
                status!= DownloadStatus.DELETED){
            if(executor!=null&&!executor.isShutdown()){
                executor.shutdownNow();
            }
            message="manually pause";
            setStatus(DownloadStatus.PAUSED);
            return true;
        }else{
            Log.e("ZipDocDownloadableItem", "pause not work, && downloadStatus = " + status.name());
            return false;
        }
    }

    /**
     * The status becomes DELETED first, so saveToPrefs skips writing and the listener ignores late
     * callbacks. Only after that is the saved entry removed. The method returns true even if a
     * step throws.
     */
    public boolean delete(){
        try {
            setStatus(DownloadStatus.DELETED);
            if(executor!=null&& !executor.isTerminated()&&!executor.isShutdown()){
                executor.shutdownNow();
            }
            // apply is used where the platform supports it, and commit is used on FROYO and older.
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO) { //支持 sharedPreference.edit().apply()
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                sharedPreferences.edit().remove(docId).apply();
            }else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                sharedPreferences.edit().remove(docId).commit();
            }
            if(folder!=null) FileUtils.deleteFile(new File(folder));
            folder = "";
            // These resets happen after setStatus has already notified observers, so the last
            // notification still carries the old progress.
            errorCode = 0;
            progress = 0;
            message = "delete manually";
        } catch (Exception exception) {
            Log.e("ZipDocDownloadableItem", "" + exception.getMessage());
        }

        return true;
    }

    @Override
    public void deleteDocObserver(DocDownloadObserver downloadObserver) {
        if (downloadObserver != null) {
            deleteObserver(downloadObserver.getObserver());
        }
    }

    @Override
    public void deleteDocObservers() {
        deleteObservers();
    }

    /**
     * Progress is stored in units where 10000 is full. The +100 in the divisor keeps it below
     * 10000 while downloading. For example, 5000 of 9900 bytes gives floor(5000/10000*10000) =
     * 5000. Only complete sets exactly 10000.
     */
    protected void onStateChanged(){
        if(status== DownloadStatus.DOWNLOADING&&totalSize>0){
            progress=(int)Math.floor((float)downloadedSize/(totalSize+100)*10000f);
        }
        saveToPrefs();
        setChanged();
        notifyObservers(null);
    }

    /**
     * The stored status number is used as an index into DownloadStatus.values(). An out-of-range
     * value throws, which makes fromJson return null. DOWNLOADING and PENDING come back as PAUSED
     * because no task is running after a restore.
     */
    protected void restoreState(int status, int progress, int downloadedSize, int totalSize, String downloadurl) {
        this.progress = progress;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
        DownloadStatus downloadStat = DownloadStatus.values()[status];
        this.status = (downloadStat== DownloadStatus.DOWNLOADING||
               downloadStat== DownloadStatus.PENDING)?
                        DownloadStatus.PAUSED:
                        downloadStat;
        this.url = downloadurl;
    }

    /**
     * Callers set message and errorCode before calling this, because ERROR keeps both and PAUSED
     * keeps only the message. Leaving DOWNLOADING tells the manager, if one exists, that a
     * download stopped.
     */
    protected void setStatus(DownloadStatus s){
        Log.d("ZipDocDownloadableItem", "setSate: previusStatus="+status+";nowStatus="+s);
        if(status== DownloadStatus.DOWNLOADING&&s!= DownloadStatus.DOWNLOADING){
            DocDownloadManager manager = DocDownloadManager.getInstance();
            if(manager!=null){
                manager.onDownloadStopped();
            }
        }
        status=s;
        // keep the error message of paused or failed items
        if(status!= DownloadStatus.PAUSED&&status!= DownloadStatus.ERROR){
            message="";
        }
        if(status!= DownloadStatus.ERROR){
            errorCode=0;
        }
        onStateChanged();
    }

    private void startDownload() {
        // With no folder yet, the folder becomes the user's download root plus the MD5 hex of
        // docId and a trailing slash. A null root, for example an unmounted sdcard, ends in ERROR
        // with code 4.
        if(folder==null){
            String docLocalRoot = DocDownloadManager.getInstance().getDownloadRootForCurrentUser();
            if(docLocalRoot==null){
                message="sdcard is unmounted";
                errorCode=4;
                setStatus(DownloadStatus.ERROR);
                return;
            }
            folder=docLocalRoot+DownloadUtils.md5Hex(docId)+"/";
        }

        File targetDir = new File(folder);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        // If a finished zip was already unpacked, the item completes without any network request.
        if(isComplete()){
            complete();
        } else {
            String zipFilePath = folder + "/temporary.zip";
            try {
                // When no URL was saved, host "BCEDOC" selects the first endpoint and any other
                // host selects the second. Both endpoints get host, token and doc_id as query
                // parameters.
                boolean isBce = host.equals("BCEDOC");
                String downloadUrl;
                if(TextUtils.isEmpty(url)) {
                    Uri.Builder builder = Uri.parse(isBce ?
                            "https://doc.baidubce.com/v2/reader?getzip" :
                            "https://wenku.baidu.com/api/interface/getrzip").buildUpon();
                    builder = builder.appendQueryParameter("host", host);
                    builder = builder.appendQueryParameter("token", token);
                    builder = builder.appendQueryParameter("doc_id", docId);
                    Uri destination = builder.build();
                    downloadUrl = destination.toString();
                }
                else
                    downloadUrl=url;
                HttpZipTask httpZipTask = new HttpZipTask(
                        downloadUrl,
                        zipFilePath,
                        downloadedSize,
                        totalSize,
                        isBce,
                        new ZipDownloadListener(this, zipFilePath));


                if(executor==null|| executor.isShutdown()){
                    Log.d("ZipDocDownloadableItem", "new executor is created now");
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(httpZipTask);
            } catch (Exception exception) {
                // If building the URL or task throws, the error is logged and no task is
                // submitted.
                Log.d("ZipDocDownloadableItem", "downloadZipFiles: generate url" + exception.getMessage());
            }
        }
    }

    final void complete() {
        progress=10000;
        setStatus(DownloadStatus.COMPLETED);
    }

    /**
     * Deletes the zip and creates the .docflg marker only after extraction succeeds. isComplete
     * depends on that marker, and any exception yields false.
     */
    final boolean unzip(String zipFilePath, String unZipPath) {
        try {
            if(FileUtils.unZipIt(zipFilePath, unZipPath)) {
                FileUtils.remove(zipFilePath);
                FileUtils.createNewFile(unZipPath + "/.docflg");
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    private boolean isComplete(){
        // All three checks must hold: a non-zero size, every byte downloaded, and the unpack
        // marker present.
        return downloadedSize>0&&downloadedSize==totalSize&&new File(folder+"/.docflg").exists();
    }

    private void saveToPrefs(){
        // A deleted item must not be written back after delete has removed its entry.
        if(status== DownloadStatus.DELETED) {
            return;
        }
        String newJson = toJson();
        if(newJson!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();//根据shared获取editor对象
            editor.putString(docId, newJson);
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO) {
                editor.apply();
            }else {
                editor.commit();
            }
        }
    }

    /**
     * Uses the same keys that fromJson reads. The status is stored as its code, and an exception
     * yields null, which skips saving.
     */
    private String toJson() {
        String result = null;

        try {
            JSONObject json = new JSONObject();
            json.put("docId", docId);
            json.put("fold", folder);
            json.put("st", status.getCode());
            json.put("prgr", progress);
            json.put("furl", url);
            json.put("token", token);
            json.put("host", host);
            json.put("dlsize", downloadedSize);
            json.put("fsize", totalSize);
            result = json.toString();
        } catch (Exception exception) {
            Log.e("ZipDocDownloadableItem", "" + exception.getMessage());
        }

        return result;
    }
}

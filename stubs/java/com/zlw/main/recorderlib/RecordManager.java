// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by any registry): only the members this app calls.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

/**
 * The single entry point of the recorder: keeps the current RecordConfig and the listeners, and
 * hands start/stop to a RecordHelper that writes the file.
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static volatile RecordManager instance;

    private final RecordHelper helper = new RecordHelper();
    private RecordConfig currentConfig = new RecordConfig();
    private Application context;
    private boolean showLog;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        currentConfig.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return currentConfig;
    }

    public void changeRecordConfig(RecordConfig config) {
        currentConfig = config;
    }

    public void changeRecordDir(String recordDir) {
        currentConfig.setRecordDir(recordDir);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        helper.setRecordResultListener(listener);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        helper.setRecordStateListener(listener);
    }

    public void start() {
        if (context == null) {
            Log.w(TAG, "start() before init()");
        }
        if (showLog) {
            Log.d(TAG, "start: " + currentConfig.getRecordDir());
        }
        helper.start(currentConfig);
    }

    public void stop() {
        if (showLog) {
            Log.d(TAG, "stop");
        }
        helper.stop();
    }
}

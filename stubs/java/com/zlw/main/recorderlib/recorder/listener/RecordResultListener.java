// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by any registry): only the members this app calls.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Receives the finished recording file, on the main thread.
 */
public interface RecordResultListener {

    void onResult(File result);
}

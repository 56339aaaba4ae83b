// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by any registry): only the members this app calls.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * Receives the recorder's state changes and errors, on the main thread.
 */
public interface RecordStateListener {

    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}

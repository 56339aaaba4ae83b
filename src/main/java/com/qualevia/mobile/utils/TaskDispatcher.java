package com.qualevia.mobile.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes the recording state of the answer screen to its question pages. Pages register in the order
 * they are created, which is the pager order, and keep their slot until they leave; the per-page calls
 * ({@link #completeAt}, {@link #cancelAt}) reach the page registered at that position.
 */
public class TaskDispatcher {

    public interface TaskListener {
        /** A new recording round starts: stop playback and reset the controls. */
        void onRecordingStart();

        void onProgress(int index);

        /** The recording for this page is finished and saved in {@code file}. */
        void onRecordingComplete(File file);

        void onCancel();
    }

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private final List<TaskListener> listeners = new ArrayList<>();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(TaskListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Frees the listener's slot; slots after it keep their positions. */
    public synchronized void removeListener(TaskListener listener) {
        int index = listeners.indexOf(listener);
        if (index < 0) {
            return;
        }
        listeners.set(index, null);
        while (!listeners.isEmpty() && listeners.get(listeners.size() - 1) == null) {
            listeners.remove(listeners.size() - 1);
        }
    }

    public void startAll() {
        for (TaskListener listener : snapshot()) {
            listener.onRecordingStart();
        }
    }

    public void notifyProgress(int index) {
        for (TaskListener listener : snapshot()) {
            listener.onProgress(index);
        }
    }

    public void completeAt(int position, File file) {
        TaskListener listener = at(position);
        if (listener != null) {
            listener.onRecordingComplete(file);
        }
    }

    public void cancelAt(int position) {
        TaskListener listener = at(position);
        if (listener != null) {
            listener.onCancel();
        }
    }

    private synchronized TaskListener at(int position) {
        if (position < 0 || position >= listeners.size()) {
            return null;
        }
        return listeners.get(position);
    }

    private synchronized List<TaskListener> snapshot() {
        List<TaskListener> copy = new ArrayList<>();
        for (TaskListener listener : listeners) {
            if (listener != null) {
                copy.add(listener);
            }
        }
        return copy;
    }
}

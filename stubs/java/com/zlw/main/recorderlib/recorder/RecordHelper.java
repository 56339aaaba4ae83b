// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by any registry): only the members this app calls.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records from the microphone through AudioRecord on a worker thread and writes a WAV file in the
 * format of the RecordConfig given at start. States and results reach the listeners on the main
 * thread: start gives RECORDING; stop gives STOP, then the file to the result listener, then
 * FINISH. A failure gives onError and IDLE.
 */
public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final int WAV_HEADER_SIZE = 44;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    /** The recording in progress; stop() clears its flag and the worker then finishes the file. */
    private Recording current;

    private static final class Recording {
        volatile boolean active = true;
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setRecordResultListener(RecordResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public synchronized void start(final RecordConfig config) {
        if (state == RecordState.RECORDING) {
            return;
        }
        final File file = newRecordFile(config);
        if (file == null) {
            notifyError("录音文件夹无法创建");
            return;
        }
        final int minBuffer = AudioRecord.getMinBufferSize(config.getSampleRate(),
                config.getChannelConfig(), config.getEncodingConfig());
        final int bufferSize = minBuffer > 0 ? minBuffer : config.getSampleRate() / 5;
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                notifyError("录音初始化失败");
                return;
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            notifyError("录音启动失败: " + e.getMessage());
            return;
        }
        final Recording recording = new Recording();
        this.current = recording;
        changeState(RecordState.RECORDING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(recording, audioRecord, bufferSize, config, file);
            }
        }, "RecordHelper").start();
    }

    public synchronized void stop() {
        if (state != RecordState.RECORDING || current == null) {
            return;
        }
        // The worker leaves its loop, completes the WAV header and reports the file.
        current.active = false;
        changeState(RecordState.STOP);
    }

    private void record(Recording recording, AudioRecord audioRecord, int bufferSize, RecordConfig config, final File file) {
        long dataLength = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[WAV_HEADER_SIZE]);
            byte[] buffer = new byte[bufferSize];
            long byteRate = (long) config.getSampleRate() * config.getChannelCount() * config.getBitsPerSample() / 8;
            long startNs = System.nanoTime();
            while (recording.active) {
                // Reads at most as many bytes as the elapsed time holds, so an input that answers
                // faster than real time (an emulated one) still gives a file of the real length.
                if (dataLength >= (System.nanoTime() - startNs) / 1000000L * byteRate / 1000) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                    continue;
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    dataLength += read;
                } else if (read < 0) {
                    throw new IOException("AudioRecord.read returned " + read);
                } else {
                    // No samples ready yet: wait briefly instead of spinning.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        } catch (IOException e) {
            stopAudio(audioRecord);
            file.delete();
            finishWithError(recording, "录音失败: " + e.getMessage());
            return;
        }
        stopAudio(audioRecord);
        try {
            writeWavHeader(file, dataLength, config);
        } catch (IOException e) {
            file.delete();
            finishWithError(recording, "录音文件写入失败: " + e.getMessage());
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
            }
        });
        synchronized (this) {
            if (current == recording) {
                current = null;
                changeState(RecordState.FINISH);
            } else {
                postState(RecordState.FINISH);
            }
        }
    }

    private synchronized void finishWithError(Recording recording, String error) {
        recording.active = false;
        if (current == recording) {
            current = null;
            notifyError(error);
        } else {
            postError(error);
        }
    }

    private static void stopAudio(AudioRecord audioRecord) {
        try {
            audioRecord.stop();
        } catch (IllegalStateException ignored) {
            // Already stopped.
        }
        audioRecord.release();
    }

    private static File newRecordFile(RecordConfig config) {
        String dir = config.getRecordDir();
        if (dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date())
                + config.getFormat().getExtension();
        return new File(folder, name);
    }

    /**
     * Fills the 44-byte RIFF/WAVE header of a PCM file whose sample data is dataLength bytes.
     */
    private static void writeWavHeader(File file, long dataLength, RecordConfig config) throws IOException {
        int channels = config.getChannelCount();
        int bits = config.getBitsPerSample();
        int sampleRate = config.getSampleRate();
        int byteRate = sampleRate * channels * bits / 8;
        byte[] header = new byte[WAV_HEADER_SIZE];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, (int) (dataLength + 36));
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, channels);
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, channels * bits / 8);
        putShort(header, 34, bits);
        putAscii(header, 36, "data");
        putInt(header, 40, (int) dataLength);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(0);
            raf.write(header);
        }
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    private void changeState(RecordState newState) {
        state = newState;
        postState(newState);
    }

    private void postState(final RecordState newState) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChange(newState);
                }
            }
        });
    }

    private void notifyError(String error) {
        state = RecordState.IDLE;
        postError(error);
    }

    private void postError(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onError(error);
                }
            }
        });
    }
}

// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.play.DefinitionEntry;
import com.bokecc.sdk.mobile.play.PlayInfo;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.bokecc.sdk.mobile.util.SSLClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Downloads one CC video into a file: it asks the play-info service for the video's addresses,
 * takes the default quality (else the lowest), and fetches it over HTTP, continuing a partial
 * file with a Range request. The file is the media behind a 3-byte "PCM" mark, which tells the
 * player to read it through the local DRM proxy. Statuses: 100 waiting, 200 downloading,
 * 300 paused, 400 finished.
 */
public class Downloader {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final byte[] MARK = {'P', 'C', 'M'};

    private final File file;
    private final String videoId;
    private final String userId;
    private final String apiKey;
    private DownloadListener listener;
    private volatile int status = WAIT;
    private volatile Thread worker;
    private volatile HttpURLConnection connection;

    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
        this.userId = userId;
        this.apiKey = apiKey;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (status == DOWNLOAD || status == FINISH) {
            return;
        }
        status = DOWNLOAD;
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(Thread.currentThread());
            }
        }, "cc-download-" + videoId);
        worker = thread;
        thread.start();
    }

    public synchronized void pause() {
        if (status != DOWNLOAD) {
            return;
        }
        status = PAUSE;
        stopWorker();
        if (listener != null) {
            listener.handleStatus(videoId, PAUSE);
        }
    }

    public void resume() {
        start();
    }

    private void stopWorker() {
        Thread thread = worker;
        worker = null;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        if (thread != null) {
            thread.interrupt();
        }
    }

    private boolean active(Thread self) {
        return worker == self && status == DOWNLOAD;
    }

    private void download(Thread self) {
        RandomAccessFile out = null;
        try {
            String videoUrl = findVideoUrl();
            if (!active(self)) {
                return;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new DreamwinException(ErrorCode.PROCESS_FAIL, "cannot create " + dir);
            }
            out = new RandomAccessFile(file, "rw");
            if (out.length() < MARK.length) {
                out.setLength(0);
                out.write(MARK);
            }
            long done = out.length() - MARK.length;
            HttpURLConnection conn = SSLClient.getUrlConnection(videoUrl, new URL(videoUrl));
            connection = conn;
            conn.setRequestProperty("User-Agent", HttpUtil.getUserAgent());
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416) {
                finish(self, done, done);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DreamwinException(code >= 500 ? ErrorCode.NETWORK_ERROR : ErrorCode.INVALID_REQUEST,
                        "HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
                out.setLength(MARK.length);
            }
            long length = conn.getContentLength();
            long total = length < 0 ? -1 : done + length;
            out.seek(MARK.length + done);
            InputStream in = conn.getInputStream();
            // small reads, so that even a short video reports its progress along the way
            byte[] buf = new byte[1024];
            int n;
            try {
                while ((n = in.read(buf)) > 0) {
                    if (!active(self)) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.handleProcess(done, total < 0 ? done + 1 : total, videoId);
                    }
                }
            } finally {
                in.close();
            }
            finish(self, done, total < 0 ? done : total);
        } catch (DreamwinException e) {
            fail(self, e);
        } catch (IOException e) {
            fail(self, new DreamwinException(ErrorCode.NETWORK_ERROR, String.valueOf(e.getMessage())));
        } catch (JSONException e) {
            fail(self, new DreamwinException(ErrorCode.PROCESS_FAIL, String.valueOf(e.getMessage())));
        } finally {
            connection = null;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void finish(Thread self, long done, long total) throws DreamwinException {
        if (!active(self)) {
            return;
        }
        if (total > 0 && done < total) {
            throw new DreamwinException(ErrorCode.NETWORK_ERROR, "incomplete " + done + "/" + total);
        }
        status = FINISH;
        worker = null;
        if (listener != null) {
            listener.handleProcess(done, total, videoId);
            listener.handleStatus(videoId, FINISH);
        }
    }

    private void fail(Thread self, DreamwinException e) {
        if (!active(self)) {
            return;
        }
        status = PAUSE;
        worker = null;
        if (listener != null) {
            listener.handleException(e, PAUSE);
        }
    }

    private String findVideoUrl() throws DreamwinException, JSONException {
        Map<String, String> params = HttpUtil.buildPlayParams(videoId, userId, null);
        long time = HttpUtil.getServerTime(false);
        String reply = HttpUtil.getResult(HttpUtil.getUrl("https://p.bokecc.com/servlet/app/playinfo", false),
                params, apiKey, time);
        if (reply == null) {
            throw new DreamwinException(ErrorCode.NETWORK_ERROR, "Http Connection Fail.");
        }
        JSONObject result = new JSONObject(reply);
        if (result.isNull("response") || result.getJSONObject("response").optInt("result") == 0) {
            throw new DreamwinException(ErrorCode.INVALID_REQUEST, "Invalid Request. " + reply);
        }
        PlayInfo info = new PlayInfo(result);
        if (!info.isNormal()) {
            throw new DreamwinException(ErrorCode.INVALID_REQUEST, "video not playable");
        }
        TreeMap<Integer, DefinitionEntry> qualities = new TreeMap<Integer, DefinitionEntry>();
        JSONArray array = result.getJSONObject("response").getJSONArray("qualities");
        for (int i = 0; i < array.length(); i++) {
            DefinitionEntry entry = new DefinitionEntry(array.getJSONObject(i), false);
            if (!entry.getUrls().isEmpty()) {
                qualities.put(entry.getQuality(), entry);
            }
        }
        if (qualities.isEmpty()) {
            throw new DreamwinException(ErrorCode.INVALID_REQUEST, "no video address");
        }
        int wanted = info.getDefaultDefinition();
        DefinitionEntry entry = qualities.containsKey(wanted) ? qualities.get(wanted) : qualities.firstEntry().getValue();
        return entry.getUrls().firstEntry().getValue();
    }
}

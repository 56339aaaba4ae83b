// Stand-in for the Tencent cloud video player view (video cloud SDK, not rebuilt): only the members this app calls.
package com.qualevia.mobile.play.superplayer.playerview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.qualevia.mobile.player.config.PlayerParams;
import com.qualevia.mobile.utils.ApiUrls;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A plain player view. play() takes the video's file id (params.fileId, else params.extra) and
 * asks the video cloud's play-information service for its address, as the SDK does: the
 * stand-in server's {@code vod/getplayinfo} under {@link ApiUrls#host}. An http(s) address is
 * played as it is. Android's MediaPlayer decodes onto a SurfaceView; the view reports PLAYING
 * (and onPlayerStart) only once the media is prepared and playing. The play state and mode are
 * kept here and reported through PlayerViewCallback.
 */
public class SuperPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public static final int PLAYSTATE_IDLE = 0;
    public static final int PLAYSTATE_PAUSE = 1;
    public static final int PLAYSTATE_PLAYING = 2;
    public static final int PLAYSTATE_END = 3;

    /** Event: the viewer asked to leave the player. */
    public static final int EVENT_BACK = 1;
    /** Event: the video played to its end or could not be played. */
    public static final int EVENT_END = 3;

    public interface PlayerViewCallback {
        void onPlayEvent(int event);

        void onPlayerStart();

        void onPlayerStop();
    }

    private final SurfaceView surfaceView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerViewCallback callback;
    private int playMode = PLAYMODE_WINDOW;
    private int playState = PLAYSTATE_IDLE;
    private String url;
    private MediaPlayer player;
    private SurfaceHolder surface;
    private boolean prepared;
    /** Counts play requests, so that a late address answer for an earlier one is dropped. */
    private int request;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setBackgroundColor(0xFF000000);
    }

    /** Without a height of its own the player takes a 16:9 frame of its width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    /** Plays the video of params.fileId, or of params.extra when fileId is empty. */
    public void play(PlayerParams params) {
        stopPlayer();
        final int mine = ++request;
        final String id = params.fileId != null && params.fileId.length() > 0 ? params.fileId : params.extra;
        if (id == null || id.length() == 0) {
            end();
            return;
        }
        if (id.startsWith("http://") || id.startsWith("https://")) {
            open(id);
            return;
        }
        final String appId = params.appId != null && params.appId.length() > 0 ? params.appId : String.valueOf(params.region);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = resolve(appId, id);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mine != request) {
                            return;
                        }
                        if (address == null) {
                            end();
                        } else {
                            open(address);
                        }
                    }
                });
            }
        }, "superplayer-playinfo").start();
    }

    /** The address of a file id from the play-information service, or null. */
    private static String resolve(String appId, String fileId) {
        HttpURLConnection conn = null;
        try {
            String host = ApiUrls.host.endsWith("/") ? ApiUrls.host : ApiUrls.host + "/";
            conn = (HttpURLConnection) new URL(host + "vod/getplayinfo?appId=" + URLEncoder.encode(appId, "UTF-8")
                    + "&fileId=" + URLEncoder.encode(fileId, "UTF-8")).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject reply = new JSONObject(out.toString("UTF-8"));
            if (reply.optInt("code", -1) != 0) {
                return null;
            }
            String address = reply.getJSONObject("videoInfo").getJSONObject("sourceVideo").optString("url");
            return address.length() == 0 ? null : address;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void open(String address) {
        url = address;
        prepared = false;
        playState = PLAYSTATE_IDLE;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer prepared) {
                if (mp != player) {
                    return;
                }
                SuperPlayerView.this.prepared = true;
                // a viewer who paused while it loaded finds it paused; otherwise it plays now
                if (playState != PLAYSTATE_PAUSE) {
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                end();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                end();
                return true;
            }
        });
        try {
            mp.setDataSource(address);
            if (surface != null) {
                mp.setDisplay(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            end();
        }
    }

    private void start() {
        player.start();
        playState = PLAYSTATE_PLAYING;
        if (callback != null) {
            callback.onPlayerStart();
        }
    }

    /** The address being played (resolved from the file id), or null before it is known. */
    public String getUrl() {
        return url;
    }

    public void pause() {
        if (playState == PLAYSTATE_PLAYING) {
            player.pause();
            playState = PLAYSTATE_PAUSE;
        } else if (playState == PLAYSTATE_IDLE && player != null) {
            playState = PLAYSTATE_PAUSE;
        }
    }

    public void resume() {
        if (playState == PLAYSTATE_PAUSE) {
            if (prepared) {
                start();
            } else {
                playState = PLAYSTATE_IDLE;
            }
        }
    }

    public void release() {
        boolean wasActive = playState == PLAYSTATE_PLAYING || playState == PLAYSTATE_PAUSE;
        request++;
        stopPlayer();
        playState = PLAYSTATE_IDLE;
        if (wasActive && callback != null) {
            callback.onPlayerStop();
        }
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void switchPlayMode(int mode) {
        playMode = mode;
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void end() {
        stopPlayer();
        playState = PLAYSTATE_END;
        if (callback != null) {
            callback.onPlayerStop();
            callback.onPlayEvent(EVENT_END);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}

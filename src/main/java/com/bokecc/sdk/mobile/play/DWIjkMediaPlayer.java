/*
 * Plays a video either from a local path or by fetching play info from a server, and reports
 * playback statistics along the way. Given a video id, user id and key, prepareAsync starts a
 * background loader that fetches the info, picks a URL by definition and node priority, and hands
 * that URL to the underlying ijk player. Every listener setter stores the app's callback and
 * installs an inner wrapper, which first updates shared counters and timestamps and then forwards
 * the event. The report methods read those fields, build ordered query strings and send them; a
 * heartbeat runs on the shared Timer every 10 seconds after prepare. Encrypted .pcm sources are
 * played through a loopback server on the configured DRM port, and release cancels the loader and
 * the Timer.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.bokecc.sdk.mobile.util.SSLClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 基于IjkMediaPlayer的播放器，负责获取视频播放信息、加载播放地址并上报播放统计。
 */
public class DWIjkMediaPlayer extends IjkMediaPlayer {
	
	/** Prepare开始时间 */
	private long prepareStartTime;
	/** 缓冲开始时间 */
	private Long bufferingStartTime;
	/** 缓冲结束时间 */
	private Long bufferingEndTime;
	/** 视频总时长 */
	private long duration;
	/** 视频信息 */
    private PlayInfo playInfo;
    /** 各清晰度地址 */
    private TreeMap<Integer, DefinitionEntry> definitions;
    /** 播放地址 */
    private String playUrl;
    /** 默认清晰度 */
	private Integer defaultDefinition;
	/** 执行统计任务的定时器 */
    private Timer timer = new Timer();
    /** 发送心跳包的定时器 */
    private TimerTask heartbeatTask;
    /** 播放暂停标记 */
    private boolean paused = false;
    /** 视频信息请求任务 */
    private PlayInfoLoader playInfoLoader;
    /** 播放准备完成标记 */
    private boolean prepared = false;
    /** 视频流是否为HLS */
    private boolean hlsStream = false;
    /** 当前视频id */
    private String videoId;
    /** 当前用户id */
    private String userId;
    /** 用户密钥 */
    private String secretKey;
    /** 视频源地址 */
    private String sourceUrl;
    /** Prepared Listener */
    private OnPreparedListener preparedCallback;
    /** Completion Listener */
    private OnCompletionListener completionCallback;
    /** BufferingUpdate Listener */
    private OnBufferingUpdateListener bufferingCallback;
    /** SeekComplete Listener */
    private OnSeekCompleteListener seekCompleteCallback;
    /** PlayError Listener */
    private OnErrorListener errorCallback;
    /** Info Listener */
	private OnInfoListener infoCallback;
	/** 缓冲次数 */
	private int bufferingCount = 0;
	/** 非seek引起的卡顿次数 */
	private int stallCount = 0;
	/** 切换清晰度标记 */
	private boolean switchingDefinition = false;
	/** DRM码流的本地连接，非空即为DRM播放 */
	private String drmLocalPath;
	/** DRM码流的服务端口 */
	private int drmServerPort;
	/** <code>Context</code>上下文 */
	private Context context;
    /** 本地播放标记 */
    private boolean localPlayback = false;
    /** 播放失败标记 */
    private boolean playFailReported = false;
	/** 缓冲大小换算系数 */
	private static final int BITRATE = 5000;
	/** seek计时器 */
	private TimerTask seekDragTask;
	/** seek开始时间 */
	private long seekStartTime;
	/** seek开始位置 */
	private long seekStartPosition;
	/** seek目标位置 */
	private long seekTargetPosition;
	/** 视频请求时间 */
	private long infoRequestStartTime;
	/** 视频响应时间 */
	private long infoRequestEndTime;
	/** 准备就绪时间 */
	private long preparedTime;
	/** 服务器时间校正值 */
	private long serverTimeOffset;
	/** 视频大小 */
	private int contentLength;
	/** loading状态下，0到百分之百的缓冲 */
	private int bufferPercent;
	/** 最后一次缓冲区域的起始位置 */
	private long lastLoadPosition;
	/** uv标识 */
	private String uvid;
	/** 播放完成后再次开始播放时需要上报重播 */
	private boolean replaying = false;
	/** 最后一次seekComplete事件的时间 */
	private long lastSeekCompleteTime;
	/** 错误监听器 */
	private PlayerErrorListener errorListener;
	/** 开始加载数据源的时间 */
	long videoReadyTime;
	/** 缺省的各类监听器 */
	private void setDefaultListeners() {
		// Passing no-op callbacks through the overridden setters is what registers the internal
		// wrapper listeners, so the buffering, seek, prepare, completion and error statistics run
		// even when the app never sets a listener of its own.
		setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {}
		});
		setOnInfoListener(new OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				return false;
			}
		});
		setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer player) {
			}
		});
		setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				return false;
			}
		});
		setOnSeekCompleteListener(new OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(IMediaPlayer mp) {
			}
		});
		setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			}
		});
	}
	public DWIjkMediaPlayer() {
		super();
		// This runs right after the base constructor, so the wrappers are in place before any data
		// source is set or prepare is called.
		this.setDefaultListeners();
	}
	/** 唯一标识会话id */
	private String sessionId;
	private String getId() {
		// The id is built once per player instance and reused by every buffer event report. It is
		// a fixed base-36 prefix, an underscore, and a random number up to 999999 written in base
		// 36.
		if (sessionId == null) {
			sessionId = Long.toString(40333, 36)
					+ "_"
					+ Long.toString(Math.round(Math.random() * 999999), 36);
		}
		return sessionId;
	}
	private boolean realtimeMode;
	private String realtimeUrl;
	/**
	 * Base for the direct URL used in realtime mode, which loadPlayInfo enters when the video is
	 * still transcoding and the user is in PlayConfig.REALTIME_UIDS.
	 */
	private final String expressBaseUrl = "https://live.video-host.example";
	/**
	 * 获取视频当前清晰度
	 * @see <code>PlayInfo常量</code>
	 * @return 视频当前清晰度
	 */
    public int getDefinitionCode() {
		// Until play info has loaded, this returns the PROCESS_FAIL error value instead of a
		// definition code, so callers must not treat every result as a real definition.
		return playInfo == null ? ErrorCode.PROCESS_FAIL.Value() : playInfo.getCurrentDefinition();
	}
    /**
     * 获取视频所有清晰度
     * @return 视频所有清晰度
     */
	public Map<String, Integer> getDefinitions() {
		Map<String, Integer> definitions = new HashMap<String, Integer>();
		// Realtime mode has no quality list, so one fixed entry is reported whose code, 10, equals
		// NORMAL_DEFINITION.
		if (realtimeMode) {
			definitions.put("原画质", 10);
		} else {
			// Returns null while no definitions are loaded, for example before the loader finishes
			// or after stop cleared them.
			if (this.definitions == null) {
				return null;
			}
			definitions = new HashMap<String, Integer>();
			// The map is keyed by description, so definitions that share a description collapse
			// into one entry; the TreeMap iterates in ascending code order, so the highest such
			// code wins.
			for (Map.Entry<Integer, DefinitionEntry> entry : this.definitions.entrySet()) {
				definitions.put(entry.getValue().getDescription(), entry.getKey());
			}
		}
		return definitions;
	}
    /**
     * 获取视频信息
     * @return PlayInfo对象
     */
    public PlayInfo getPlayInfo() {
        // The loader sets playInfo before prepare completes, but callers only see it once the
        // prepared wrapper has set the prepared flag.
        return prepared ? playInfo : null;
    }
    /**
     * 获取视频状态信息
     * @return 状态信息
     */
    public String getVideoStatusInfo() {
        return playInfo == null ? null : playInfo.getStatusInfo();
    }
    /**
     * 获取视频标题
     * @return 视频标题
     */
    public String getVideoTitle() {
        return playInfo == null ? null : playInfo.getTitle();
    }
	/**
     * 暂停视频的播放
     * @throws IllegalStateException 如果该调用不是有效的状态
     */
    @Override
    public void pause() throws IllegalStateException {
    	// The paused flag lets start() tell a resume from a first start. Both reports are queued
    	// before the base player actually pauses.
    	paused = true;
    	// 暂停点击
    	reportAction("pause");
    	// 停止播放
    	reportPauseResume(0);
    	super.pause();
    }
    /**
     * 加载视频数据，异步执行
     * @throws IllegalStateException 如果该调用不是有效的状态
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
    	preparing = true;
    	prepareStartTime = System.currentTimeMillis();
    	// 设置音调
    	setOption(4, "soundtouch", 1);
    	// The DRM branch takes priority. drmLocalPath is set by setDRMVideoPath when a .pcm file
    	// carries the PCM header, and an IOException is routed to the error listener as a network
    	// error.
    	if (drmLocalPath != null) {
    		try {
    			// 执行DRM播放流程
				startDrmPlayback(false);
			} catch (IOException e) {
				Log.e("DWMediaPlayer error", e + "");
				notifyError(ErrorCode.NETWORK_ERROR);
			}
    		return;
    	}
    	// Without a video id the source is treated as local. localPlayback then suppresses every
    	// statistics report and the heartbeat for the rest of this player's life.
    	if (videoId == null) {
    		localPlayback = true;
    		Log.i("DWMediaPlayer", "local play.");
    		super.prepareAsync();
    		return;
    	} else {
    		// 启动加载视频数据的任务
    		startPlayThread();
    	}
    }

    /**
     * 释放与该MediaPlayer对象关联的资源
     */
    @Override
    public void release() {
        // Cancelling the loader keeps a late network response from installing play info or
        // starting playback after release.
        if (playInfoLoader != null) {
            playInfoLoader.cancel();
        }
        // The released flag is set before the resources go, so report methods that fire
        // afterwards, for instance from a pending timer task or listener, return at once.
        released = true;
        releaseResources();
        super.release();
    }
    
	/**
     * 寻找到指定播放位置，异步执行
     * @param msec 播放起始位置
     * @throws IllegalStateException 如果该调用不是有效的状态
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
    	// seekStartTime, seekStartPosition and seekTargetPosition feed the delayed seek report. If
    	// getCurrentPosition throws in an invalid state, the previous start position is kept.
    	seekStartTime = System.currentTimeMillis();
    	try {
    		seekStartPosition = getCurrentPosition();
    	} catch (Exception ignored) {}
    	seekTargetPosition = msec;
    	super.seekTo(msec);
    }

    /**
     * 切换备份地址
     * @param backup false播放主用地址，true播放备用地址
     */
    public void setBackupPlay(boolean backup) {
    	// This only records a node priority. It takes effect the next time the loader picks a URL,
    	// for example through setDefinition.
    	if (definitions == null) {
    		return;
    	}
    	// Node keys come in ascending order: index 0 is the main node and index 1 the backup. With
    	// keys [1, 2], asking for the backup selects 2. With a single node, a backup request
    	// leaves the priority unchanged.
    	List<Integer> allPriority = getAvailableNodes();
    	if (allPriority == null) {
    		return;
    	}
    	if (backup) {
    		// 取当前清晰度的第二个点
    		if (allPriority.size() > 1) {
    			// 播放备用地址
    			setPriorityLevel(allPriority.get(1));
    		}
    	} else {
    		// 播放主用地址
    		setPriorityLevel(allPriority.get(0));
    	}
    }
    /**
     * A non-empty value is appended to the play URL as custom_id in startPlayback and is also sent
     * with the play start report.
     */
    String customId = "";
    public void setCustomId(String customId) {
		this.customId = customId;
	}
    /**
     * 设置DRM服务端口号
     * @param port 端口号
     */
    public void setDRMServerPort(int port) {
    	// Setting -1 makes startDrmPlayback return without starting playback.
    	this.drmServerPort = port;
    }
    
    /**
     * 设置本地视频文件作为数据来源，支持mp4文件和DRM加密的pcm文件。
     * @param path 本地文件路径
     * @param context 用来获取播放所需的权限 
     * @throws IOException
     * @throws IllegalStateException 如果该调用不是有效的状态
     * @throws SecurityException 如果不允许使用该数据来源
     * @throws IllegalArgumentException
     */
    public void setDRMVideoPath(String path, Context context) throws IllegalArgumentException,
    			SecurityException, IllegalStateException, IOException {
    	localPlayback = true;
    	this.context = context;
    	// .mp4 files go straight to the player. .pcm files are read first. Any other extension is
    	// only logged and no data source is set.
    	if (path.endsWith(".mp4")) {
			super.setDataSource(path);
		} else if (path.endsWith(".pcm")) {
        	FileInputStream inputStream = null;
        	try {
    			inputStream = new FileInputStream(path);
    			// An empty .pcm file is handed straight to the player, and so is a file whose
    			// first three bytes are not the ASCII text PCM. Only files with that marker take
    			// the DRM route when prepareAsync is called.
    			if (inputStream.available() <= 0) {
    				super.setDataSource(path);
    				return;
    			}
				byte[] b = new byte[3];
				inputStream.read(b);
				if (!"PCM".equals(new String(b))) {
					super.setDataSource(path);
					return;
				}
				drmLocalPath = path;
    		} catch (Exception e) {
    			Log.e("DWMedia Player", e + "");
    			notifyError(ErrorCode.PROCESS_FAIL);
    		} finally {
    			if (inputStream != null) {
    				inputStream.close();
    			}
    		}
        } else {
			Log.e("DWMediaPlayer", "无法识别文件，请检查文件扩展名");
		}
    }
    /**
     * 设置默认清晰度
     * <p>如果清晰度不存在则播放任意清晰度
     * <p>必须在prepareAsync前设置
     * @param definition 默认清晰度
     */
    public void setDefaultDefinition(Integer definition) {
		defaultDefinition = definition;
	}
    /**
     * 设置当前视频清晰度并重新加载
     * @param context 上下文
     * @param definition 播放类型
     * @throws IOException
     */
    public void setDefinition(Context context, int definition) throws IOException {
    	// switchingDefinition makes the prepared wrapper skip the play start report, makes the
    	// error wrapper skip error statistics, and makes the redirect report fire. The prepared
    	// wrapper clears it again.
    	switchingDefinition = true;
    	preparing = true;
    	errorOccurred = false;
    	// Clearing the DRM path keeps prepareAsync from re-entering the DRM branch with the
    	// loopback URL left by the previous playback.
    	drmLocalPath = null;
    	if (realtimeMode) {
    		startPlayback(realtimeUrl, false);
    		return;
    	}
    	// The requested definition is stored as the default. Since definitions are still loaded,
    	// the loader skips the network fetch and goes straight to switchDefinition. In realtime
    	// mode the same URL is simply restarted.
    	if (playInfo != null) {
    		playInfo.setDefaultDefinition(definition);
    	}
		prepareAsync();
    }
    boolean httpsEnabled = true;
    public void setHttpsPlay(boolean httpsPlay) {
		// The flag is passed to HttpUtil.getUrl and to DefinitionEntry, which build the request
		// and play URLs from it.
		this.httpsEnabled = httpsPlay;
	}
    /**
     * 设置缓冲事件监听器
     * @param listener
     */
    @Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		// Each setter follows the same pattern: keep the app's callback in a field and register a
		// fresh wrapper with the base player. The wrapper updates statistics and then forwards,
		// and a null callback just stops the forwarding.
		bufferingCallback = listener;
    	super.setOnBufferingUpdateListener(new BufferingUpdateListener());
	}
    /**
     * 设置播放结束事件监听器
     * @param listener
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    	completionCallback = listener;
        super.setOnCompletionListener(new CompletionListener());
    }
    /**
     * 设置播放错误事件监听器
     * @param listener 监听器
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    	errorCallback = listener;
    	// The wrapper is also kept in a field so notifyError can send SDK-side failures down the
    	// same path as player errors.
    	errorListener = new PlayerErrorListener();
        super.setOnErrorListener(errorListener);
    }
    /**
	 * 设置播放状态通知监听器
	 * @param listener
	 */
    @Override
	public void setOnInfoListener(OnInfoListener listener) {
		infoCallback = listener;
    	super.setOnInfoListener(new PlayerInfoListener());
	}
    /**
     * 设置播放准备完成事件监听器
     * @param listener 监听器
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
    	preparedCallback = listener;
        super.setOnPreparedListener(new PreparedListener());
    }
    /**
     * 设置SeekComplete事件监听器
     * @param listener
     */
	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekCompleteCallback = listener;
		super.setOnSeekCompleteListener(new SeekCompleteListener());
	}
	float speed = 1.0f;
	@Override
	public void setSpeed(float speed) {
		// A change is reported only once prepare has finished and the value actually differs. The
		// field is updated afterwards, so the report carries both values; going from 1.0 to 1.5
		// sends source 1.0 and target 1.5.
		if (prepared && this.speed != speed) {
			reportSpeedChange(this.speed, speed);
		}
		super.setSpeed(speed);
		this.speed = speed;
	}
	/**
     * 加载视频播放所需的数据
     * @param videoId 视频id
     * @param userId 用户id
     * @param secretKey 用户密钥
     * @param context 上下文
     */
	public void setVideoPlayInfo(String videoId, String userId, String secretKey, Context context) {
		this.videoId = videoId;
		this.userId = userId;
		this.secretKey = secretKey;
		this.context = context;
		// Resetting stallCount lets the first-stall and third-stall reports fire again for the new
		// video. Nulling definitions forces the next prepareAsync to fetch play info again.
		stallCount = 0;
		definitions = null;
	}
	/**
     * 启动或恢复视频播放
     * @throws IllegalStateException 如果该调用不是有效的状态
     */
    @Override
    public void start() throws IllegalStateException {
    	// A resume is reported only after a pause. handleReplay then restarts the heartbeat if the
    	// previous playback had completed.
    	if (paused) {
    		// 重播点击
        	reportPauseResume(1);
        	paused = false;
    	}
    	handleReplay();
        super.start();
    }
	/** 停止播放 */
    @Override
	public void stop() {
    	super.stop();
    	// Clearing definitions and the DRM path means the next prepareAsync fetches fresh info,
    	// and resetting prepared hides getPlayInfo again.
    	if (playInfoLoader != null) {
    		playInfoLoader.cancel();
    	}
    	prepared = false;
		stopHeartbeat();
		cancelSeekDrag();
		drmLocalPath = null;
		definitions = null;
	}
    /**
     * 停止心跳包
     */
	private void stopHeartbeat() {
		// Local playback never schedules a heartbeat, so there is nothing to cancel.
		if (localPlayback) {
			return;
		}
		if (heartbeatTask != null) {
			heartbeatTask.cancel();
    	}
	}
	/** 获取当前时间戳 */
	private String currentTimestamp() {
		// serverTimeOffset is the server time minus the local time, recorded in loadPlayInfo. With
		// local 1000 and server 1500 the offset is 500, so every timestamp sent is shifted by
		// +500. Before any load the offset is 0.
		return System.currentTimeMillis() + serverTimeOffset + "";
	}
	/** 获取随机数 */
	private String randomNumber() {
		// A random integer in [0, 10^7), written as a decimal string of up to seven digits.
		return Integer.toString((int) (Math.random() * Math.pow(10,7)));
	}
	/** 获取uv标识 */
	private String getUvid() {
		if (uvid == null) {
			// The SHA-1 of the device serial number, in upper case, computed once and cached. If
			// SHA-1 is unavailable it becomes an empty string.
			uvid = sha1Upper(HttpUtil.getSerialNumber() + "");
		}
		return uvid;
	}
	/** 处理重播操作 */
    private void handleReplay() {
    	// replaying is set by the completion wrapper. The next start or delayed seek report
    	// restarts the heartbeat that completion stopped and sends one replay report.
    	if (replaying) {
        	replaying = false;
        	startHeartbeat();
        	reportAction("replay");
        }
    }
	/** seek拖拽统计延时 */
	private void scheduleSeekDrag() {
		// Each seek completion cancels the pending task and schedules a new one 900 ms later. A
		// burst of seeks therefore produces a single seek report, for the last one.
		cancelSeekDrag();
		seekDragTask = new TimerTask() {
			@Override
			public void run() {
				// 统计flare
				reportSeek();
				// 重播
				handleReplay();
				// 统计flash
				long currentTime = System.currentTimeMillis();
				// If buffering started within one second of the task running, the drag counts as
				// landing outside the buffered range; otherwise it counts as buffered.
				// bufferingStartTime is never cleared, so an older buffering event counts as
				// buffered.
				if (bufferingStartTime != null && Math.abs(currentTime - bufferingStartTime) < 1000) {
					reportAction("unbuffereddrag");
				} else {
					reportAction("buffereddrag");
				}
			}
		};
		// 900毫秒内如果再次seek则本次drag取消
		timer.schedule(seekDragTask, 900);
	}
	/** 取消seek拖拽统计 */
	private void cancelSeekDrag() {
		if (seekDragTask != null) {
			seekDragTask.cancel();
		}
	}
	/** 获取可用节点 */
	private List<Integer> getAvailableNodes() {
		List<Integer> allPriority;
		// Returns the priority keys of the default definition's URL map. If that definition is
		// absent, it uses the lowest-code definition instead, and returns null when that
		// definition has no URLs.
		if (definitions.containsKey(playInfo.getDefaultDefinition())) {
    		allPriority = new ArrayList<Integer>(definitions.get(playInfo.getDefaultDefinition()).getPriorityUrls().keySet());
    	} else {
    		DefinitionEntry firstEntry = definitions.firstEntry().getValue();
    		if (firstEntry == null || firstEntry.getPriorityUrls().isEmpty()) {
    			Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
    			return null;
    		}
    		allPriority = new ArrayList<Integer>(firstEntry.getPriorityUrls().keySet());
    	}
		return allPriority;
	}
	/** 请求content长度 */
	private void requestContentLength() {
		// A HEAD request on its own thread stores the byte length, which is later used for
		// buffered-size statistics. Redirects are not followed, and any failure leaves the
		// previous value in place.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(playUrl);
					HttpURLConnection conn = SSLClient.getUrlConnection(playUrl, url);
					conn.setRequestMethod("HEAD");
					conn.setInstanceFollowRedirects(false);
					conn.connect();
					contentLength = conn.getContentLength();
					conn.disconnect();
				} catch (Exception ignored) {}
			}
		}).start();
	}
	/** 启动播放任务 */
	private void startPlayThread() {
		// The loader object is kept so stop and release can cancel it. Cancelling only sets a flag
		// that is checked between steps, so a request already in flight still completes.
		playInfoLoader = new PlayInfoLoader();
        playerThread = new Thread(playInfoLoader);
        playerThread.start();
	}
	/**
     * 释放资源
     */
	private void releaseResources() {
		// Nulling the callbacks means the wrappers forward nothing after release. A cancelled
		// Timer cannot schedule tasks again, so this instance cannot restart heartbeats or seek
		// reports.
		context = null;
        bufferingCallback = null;
        completionCallback = null;
        errorCallback = null;
        infoCallback = null;
        preparedCallback = null;
        seekCompleteCallback = null;
        timer.cancel();
    }

	/** 检查播放服务 */
	private void checkDrmServer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A GET to the loopback port with a 5-second timeout, run alongside playback start
				// so nothing is blocked. A null result is treated as the server being down.
				String url = "http://127.0.0.1:" + drmServerPort;
				String returnText = HttpUtil.retrieve(url, 5 * 1000, null, HttpUtil.HttpMethod.GET);
				if (returnText != null) {
					return;
				}
				if (errorCallback != null) {
					// The app's callback is called directly rather than through the error wrapper,
					// so this error sends no statistics and does not set errorOccurred.
					errorCallback.onError(DWIjkMediaPlayer.this, MEDIA_ERROR_DRM_LOCAL_SERVER, -1);
				}
			}
		}).start();
	}
    /** 视频信息加载任务线程 */
    private Thread playerThread;
    /**
     * 获取播放信息线程
     */
    private class PlayInfoLoader implements Runnable {
    	/**
    	 * Set from stop or release on another thread, and checked before each state-publishing
    	 * step.
    	 */
    	private boolean cancelled;
    	/**
		 * 请求视频信息并解析各清晰度的播放地址
		 * @param params 请求参数
		 * @param key 用户密钥
		 */
    	private void loadPlayInfo(Map<String, String> params, String key) throws DreamwinException {
   		 	// 参数准备
    		realtimeMode = false;
    		// These defaults survive a JSON parse failure, which is only logged. The empty map
    		// then makes run() fail with the no-nodes error.
    		PlayInfo info = new PlayInfo();
    		TreeMap<Integer, DefinitionEntry> qualityMap = new TreeMap<Integer, DefinitionEntry>();
			try {
				// The server time is fetched first. It is used both to correct local timestamps
				// and as an argument to the info request itself.
				long time = HttpUtil.getServerTime(httpsEnabled);
				if (cancelled) {
					return;
				}
				serverTimeOffset = time - System.currentTimeMillis();
				// 网络请求，获取数据
				infoRequestStartTime = System.currentTimeMillis();
				String xmlString = HttpUtil.getResult(HttpUtil.getUrl("https://api.video-host.example/servlet/app/playinfo", httpsEnabled), params, key, time);
				infoRequestEndTime = System.currentTimeMillis();
				// Failures become coded exceptions: no response is NETWORK_ERROR, a missing
				// response object is PROCESS_FAIL, and a result of 0 is INVALID_REQUEST. run()
				// passes each code to the error wrapper.
				if (xmlString == null) {
					throw new DreamwinException(ErrorCode.NETWORK_ERROR, "Http Connection Fail.");
				}
				// 解析
				JSONObject object = new JSONObject(xmlString);
				if (object.isNull("response")) {
					throw new DreamwinException(ErrorCode.PROCESS_FAIL, "Http Response Error. " + xmlString);
				}
				JSONObject responseObject = object.getJSONObject("response");
				if (responseObject.getInt("result") == 0) {
					throw new DreamwinException(ErrorCode.INVALID_REQUEST, "Invalid Request. " + xmlString);
				}
				info = new PlayInfo(object);
				// The prepare result is reported before the realtime branch, so both paths report
				// it.
				reportPrepareResult(info.getStatus(), info.getUpid());
				// In realtime mode the URL is built from the base, the user id and the video id.
				// Definitions are left untouched and run() then plays playUrl directly.
				if ("转码中".equals(responseObject.getJSONObject("video").getString("statusinfo")) && PlayConfig.REALTIME_UIDS.contains(userId)) {
					realtimeMode = true;
					hlsStream = false;
					realtimeUrl = expressBaseUrl + "/" + userId + "/" + videoId + ".mp4";
					playUrl = HttpUtil.getUrl(realtimeUrl, httpsEnabled);
					if (HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
						Log.i("play url", realtimeUrl);
					}
		            playInfo = info;
					return;
				}
				JSONArray qualitiesArr = responseObject.getJSONArray("qualities");
				for (int index = 0; index < qualitiesArr.length(); index ++) {
					JSONObject obj = qualitiesArr.getJSONObject(index);
					DefinitionEntry definitionEntry = new DefinitionEntry(obj, httpsEnabled);
					// Entries are keyed by their quality code, so a repeated code replaces the
					// earlier entry. The TreeMap keeps the codes in ascending order, and firstKey
					// is used later as the fallback.
					qualityMap.put(obj.getInt("quality"), definitionEntry);
				}
			} catch (JSONException e) {
				Log.e("PlayInfo", e.getMessage());
			}
    		// A default definition set by the app overrides the one parsed from the response.
    		if (defaultDefinition != null) {
    			info.setDefaultDefinition(defaultDefinition);
    		}
    		// Cancellation is checked again before publishing, so a stopped player does not
    		// receive stale info.
    		if (cancelled) {
    			return;
    		}
    		playInfo = info;
			definitions = qualityMap;
		}
    	/**
    	 * 按清晰度选取播放地址并开始加载
    	 * @param context 上下文
    	 * @param definition 清晰度
    	 * @throws IOException
    	 * @throws IllegalStateException 
    	 * @throws IllegalArgumentException 
    	 * @throws SecurityException 
    	 */
    	private void switchDefinition(Context context, int definition) 
    			throws IOException, SecurityException, IllegalStateException, IllegalArgumentException {
    		if (cancelled) {
    			return;
    		}
         // 获取视频播放地址
			TreeMap<Integer, String> allPriority;
			// If the requested definition is missing, the lowest code is used instead, and the
			// current definition is recorded as that code.
			if (definitions.containsKey(definition)) {
				allPriority = definitions.get(definition).getPriorityUrls();
			} else {
				definition = definitions.firstKey();
				DefinitionEntry firstEntry = definitions.firstEntry().getValue();
				if (firstEntry == null || firstEntry.getPriorityUrls().isEmpty()) {
					Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
					return;
				}
				allPriority = firstEntry.getPriorityUrls();
			}
			playInfo.setCurrentDefinition(definition);
			// The outgoing URL is saved before playUrl is replaced, so the redirect report can
			// send both the old and the new address.
			if (switchingDefinition) {
				sourceUrl = playUrl;
			}
			// The node chosen through setBackupPlay is used when this definition has it. Otherwise
			// the lowest priority key is used. Either way the SDK version is appended as a query
			// parameter.
			if (DWIjkMediaPlayer.this.priority != null && allPriority.containsKey(DWIjkMediaPlayer.this.priority)) {
				playUrl = allPriority.get(DWIjkMediaPlayer.this.priority) + "&version=" + HttpUtil.urlEncode(HttpUtil.SDK_VERSION);
				playInfo.setPriority(DWIjkMediaPlayer.this.priority);
			} else {
				playUrl = allPriority.firstEntry().getValue() + "&version=" + HttpUtil.urlEncode(HttpUtil.SDK_VERSION);
				playInfo.setPriority(allPriority.firstEntry().getKey());
			}
			playUrl = HttpUtil.getUrl(playUrl, httpsEnabled);
			if (switchingDefinition) {
				reportUrlRedirect();
			}
			// Any m3u8 in the URL marks the stream as HLS. That skips the HEAD length request and
			// switches every report to its HLS form of load points.
			if (playUrl.indexOf("m3u8") != -1) {
				hlsStream = true;
			} else {
				hlsStream = false;
			}
			if (HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
				Log.i("play url", playUrl);
			}
			// A URL that contains .pcm is played through the DRM loopback server instead of being
			// handed to the player directly.
			if (playUrl.indexOf(".pcm") < 0) {
				startPlayback(playUrl, cancelled);
			} else{
				drmLocalPath = playUrl;
				startDrmPlayback(cancelled);
			}
		}
		public void cancel() {
			cancelled = true;
		}
    	@Override
    	public void run() {
    		try {
    			// 加载播放信息
    			if (definitions == null) {
    				Map<String, String> params = HttpUtil.buildPlayParams(videoId, userId, context);
    				loadPlayInfo(params, secretKey);
    				if (realtimeMode) {
    		    		startPlayback(playUrl, cancelled);
    		    		return;
    		    	}
        			if (definitions.isEmpty()) {
    					throw new DreamwinException(ErrorCode.INVALID_REQUEST, "视频无播放节点");
    				}
    				if (!playInfo.isNormal()) {
        				throw new DreamwinException(ErrorCode.INVALID_REQUEST, "视频无法播放，请检查视频状态");
        			}
    			}
    			switchDefinition(context, playInfo.getDefaultDefinition());
        	} catch (Exception e) {
        		// Errors after cancellation are dropped. Otherwise a coded exception keeps its
        		// code and anything else becomes NETWORK_ERROR. The app's onError is then called
        		// on this loader thread.
        		if (cancelled) {
        			return;
        		}
				Log.e("play info error", e + "");
				if (e instanceof DreamwinException) {
					notifyError(((DreamwinException) e).getErrorCode());
					return;
				}
				notifyError(ErrorCode.NETWORK_ERROR);
				return;
    		}
    	}
	}
    /**
     * 通过本地DRM服务播放加密视频
     */
	private void startDrmPlayback(boolean cancelled) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
		// A port of -1 disables DRM playback entirely.
		if (drmServerPort == -1) {
			return;
		}
		// 检查播放服务
    	checkDrmServer();
		String url = "http://127.0.0.1:".concat(drmServerPort + "/?").concat("url=")
				.concat(HttpUtil.urlEncode(drmLocalPath));
		drmLocalPath = url;
		startPlayback(url, cancelled);
	}
	/** 开始播放 */
	private void startPlayback(String playUrl, boolean cancelled) throws IllegalStateException, IOException {
		if (cancelled) {
			return;
		}
		// HLS streams have no single file length, so the HEAD request is only made for other
		// streams.
		if (!hlsStream) {
    		requestContentLength();
    	}
		String url = playUrl;
		if (!TextUtils.isEmpty(customId)) {
			// For loopback URLs the custom id is added only when the inner URL carries the version
			// parameter appended in switchDefinition. It is encoded once more so that it stays
			// part of the encoded url value; local .pcm files get no custom id.
			if (playUrl.contains("127.0.0.1")) {
				if (playUrl.contains("version")) {
					url += URLEncoder.encode("&custom_id=" + URLEncoder.encode(customId));
				}
			} else {
				// For other URLs the custom id is added with & when a query already exists and
				// with ? otherwise.
				if (playUrl.contains("?")) {
					url += "&custom_id=" + URLEncoder.encode(customId);
				} else {
					url += "?custom_id=" + URLEncoder.encode(customId);
				}
			}

		}
		// 设置数据源
		super.setDataSource(context, Uri.parse(url));
		// The time the data source was set is kept for the video_ready_time field of the play
		// start report.
		videoReadyTime = System.currentTimeMillis();
		super.prepareAsync();
	}
    /**
     * Error事件监听器
     */
    private class PlayerErrorListener implements OnErrorListener {
		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			// During a definition switch no error statistics are sent and errorOccurred stays
			// unchanged. The listed codes still set errorOccurred but send no reports.
			if (!switchingDefinition) {
				switch (what) {
				// 忽略的错误码
				case -38:
				case MEDIA_ERROR_DRM_LOCAL_SERVER:
				case -12:
				case -11:
				case -10:
					break;
				default:
					// 发生播放错误时触发
					reportBufferEvent(2, extra);
					// FlareError
					reportPlayError(extra);
					break;
				}
				errorOccurred = true;
			}
			// The app's return value is passed back to the base player, and false is returned when
			// no callback is set.
			if (errorCallback == null) {
				return false;
			}
			return errorCallback.onError(mp, what, extra);
		}
    }
	/**
	 * 播放信息监听器，处理通知消息
	 */
	private class PlayerInfoListener implements OnInfoListener {
		/**
		 * 处理通知消息
		 * @param mp MediaPlayer的对象
		 * @param what 事件类别
		 * @param extra 事件的附加信息
		 */
		private void handleInfo(IMediaPlayer mp, int what, int extra) {
			switch (what) {
				// 开始缓冲数据
				case MEDIA_INFO_BUFFERING_START:
					// Every buffering start is counted. lastLoadPosition takes the last seek
					// target, which the seek, retry and HLS buffer reports use as the start of the
					// loaded range.
					bufferingCount ++;
					bufferingStartTime = System.currentTimeMillis();
					lastLoadPosition = seekTargetPosition;
					// 忽略seek触发的缓冲事件
					if (bufferingStartTime - lastSeekCompleteTime > 1000) {
						stallCount ++;
						// 开始缓冲数据时触发
						reportPlayProgress();
						switch (stallCount) {
						// 第一次缓冲事件
						case 1:
							reportBufferEvent(1, null);
							break;
						// 第三次缓冲事件
						case 3:
							reportBufferEvent(3, null);
							break;
						// 忽略其他缓冲事件
						default:
						}
					}
					break;
				// 缓冲完成，可以播放
				case MEDIA_INFO_BUFFERING_END:
					// An end event with no recorded start is ignored. So is an end arriving less
					// than one second after the previous recorded end, which keeps a quick repeat
					// from being reported twice.
					if (bufferingStartTime == null) {
						break;
					}
					if (bufferingEndTime != null && System.currentTimeMillis() - bufferingEndTime < 1000) {
						break;
					}
					bufferingEndTime = System.currentTimeMillis();
					// 忽略seek触发的缓冲事件
					if (bufferingStartTime - lastSeekCompleteTime > 1000) {
						// 缓冲结束时触发
						reportBufferStats();
					}
					break;
				// 视频已经开始渲染
				case MEDIA_INFO_VIDEO_RENDERING_START:
					// 缓冲满时触发
		            reportFirstBufferFull();
					break;
				default:
			}
		}
		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			// Statistics are updated before the app's callback runs, so the app sees state that is
			// already current.
			handleInfo(mp, what, extra);
			if (infoCallback == null) {
				return false;
			}
			return infoCallback.onInfo(mp, what, extra);
		}
	}
    /**
     * SeekComplete监听器
     */
    private class SeekCompleteListener implements OnSeekCompleteListener {
		@Override
		public void onSeekComplete(IMediaPlayer mp) {
			// The delayed seek report is scheduled first. The completion time then starts the
			// one-second window in which buffering is attributed to the seek.
			scheduleSeekDrag();
			lastSeekCompleteTime = System.currentTimeMillis();
			if (seekCompleteCallback == null) {
				return;
			}
			seekCompleteCallback.onSeekComplete(mp);
		}
    }
    /**
     * BufferingUpdate监听器
     */
    private class BufferingUpdateListener implements OnBufferingUpdateListener {
		@Override
		public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			// The last percentage feeds every loaded-range estimate of the form duration × percent
			// / 100. For example, 200000 ms at 30 percent gives 60000.
			bufferPercent = percent;
			if (bufferingCallback == null) {
				return;
			}
			bufferingCallback.onBufferingUpdate(mp, percent);
		}
    }
    /**
     * Completion监听器
     */
    private class CompletionListener implements OnCompletionListener {
    	public void onCompletion(IMediaPlayer player) {
    		// The heartbeat stops on every completion. If the app's callback is null, the finish
    		// report and the replay flag are skipped as well.
    		stopHeartbeat();
			if (completionCallback == null) {
				return;
			}
			// Only the first completion after a prepare or replay, with no error in between, sends
			// the finish and stage 40 reports and sets replaying for the next start.
			if (!replaying && !errorOccurred) {
				if (!switchingDefinition) {
					// 发生完成事件时触发
					reportAction("finish");
					// flare统计
					reportRetry();
				}
				replaying = true;
			}
    		completionCallback.onCompletion(DWIjkMediaPlayer.this);
    	}
    }
    /**
     * Set by the error wrapper and cleared on prepare and on definition switch. While it is set,
     * completion sends no finish report.
     */
    private boolean errorOccurred;
    /**
     * Prepared监听器
     */
    private class PreparedListener implements OnPreparedListener {
    	@Override
    	public void onPrepared(IMediaPlayer player) {
    		// Each prepare resets the replay and error state and caches the duration that the
    		// later reports divide by or clamp to.
    		prepared = true;
    		replaying = false;
    		errorOccurred = false;
			duration = getDuration();
			preparedTime = System.currentTimeMillis();
			// 准备就绪时触发
			reportBufferEvent(0, null);
	    	if (!switchingDefinition) {
	        	// 就绪后触发
	 			reportPlayStart();
	    	}
			// Clearing the switch flag here means errors and completion count normally again once
			// the new definition is ready.
			switchingDefinition = false;
        	startHeartbeat();
    	    if (preparedCallback == null) {
    	    	return;
    	    }
			preparedCallback.onPrepared(player);
    	}
    }
    /**
     * 启动心跳包
     */
    private void startHeartbeat() {
    	if (localPlayback) {
			return;
		}
    	// 停止上次心跳包发送任务
    	if (heartbeatTask != null) {
    		heartbeatTask.cancel();
    	}
    	// 每10秒启动一次播放心跳包
    	heartbeatTask = new TimerTask() {
			@Override
			public void run() {
				reportHeartbeat();
			}
		};
    	timer.schedule(heartbeatTask, 0, 10 * 1000);
    }
    
    /**
     * 上报播放操作
     * @param action
     */
    private void reportAction(final String action) {
    	// Every report method first checks released and local playback. The LinkedHashMap keeps
    	// the query parameters in insertion order.
    	if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
    	Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", userId);
		params.put("vid", videoId);
		params.put("action", action);
		params.put("data", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://events.video-host.example/flash/playaction?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
    }
    
    
    private void reportPauseResume(int type) {
    	if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
    	Map<String, String> params = new LinkedHashMap<String, String>();
    	// Stage 35. Type 0 is sent from pause and type 1 from a resume in start.
    	params.put("stage", "35");
    	if(playInfo != null){
    		params.put("upid", playInfo.getUpid());
    	} else {
    		params.put("upid", "");
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("type", type + "");
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
    }
    
	private String stripQuery(String url) {
    	// Drops the query so only the address is reported; a/b.mp4?x=1 becomes a/b.mp4.
    	return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
	}
	/** 通过错误监听器通知错误 */
	private boolean notifyError(ErrorCode errorCode) {
		// SDK errors go through the same wrapper as player errors, with an extra value of -1. They
		// therefore trigger error statistics unless a switch is in progress, and they reach the
		// app's onError.
		if (errorListener == null) {
			return false;
		}
		return errorListener.onError(this, errorCode.Value(), -1);
	}
	private boolean preparing = false;
	private final String transcodingText = "转码中";
	/** 首次缓冲满时上报 */
	private void reportFirstBufferFull() {
		if (released) {
			return;
		}
		// HLS is skipped because the buffered bytes come from the HEAD content length, which is
		// never requested for HLS.
		if (localPlayback || hlsStream) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", userId);
		params.put("vid", videoId);
		params.put("time", (System.currentTimeMillis() - prepareStartTime) + "");
		// If the buffered size is still 0, for example because the length is unknown or nothing is
		// buffered yet, nothing is sent.
		if (getBufferedSize() == 0) {
			return;
		}
		params.put("bufferedsize", getBufferedSize() + "");
		params.put("duration", duration + "");
		params.put("group", "1000");
		params.put("domain", "https://portal.video-host.example");
		params.put("data", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://events.video-host.example/flash/firstbufferfull?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	/** 已缓冲的字节数 */
	private long getBufferedSize() {
		// Casting to long before multiplying prevents int overflow. 100000000 bytes at 40 percent
		// gives 40000000, where an int product of 4000000000 would have wrapped.
		return (long) contentLength * bufferPercent / 100;
	}
	/**
	 * Actions used are 0 on prepare, 1 and 3 on the first and third stall, and 2 on error. Only
	 * action 2 adds the error code and the device model.
	 */
	private void reportBufferEvent(final int action, final Integer errorCode) {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
    	if (playUrl == null) {
			return;
		}
    	Map<String, String> params = new LinkedHashMap<String, String>();
    	params.put("id", getId());
		params.put("VIP", "2");
		params.put("action", action + "");
		params.put("flvURL", stripQuery(playUrl));
		// For HLS the bufferPercent field carries a flag from getBufferFlag. Otherwise it carries
		// the ratio from getBufferedRatio.
		if (hlsStream) {
			params.put("bufferPercent", getBufferFlag(action) + "");
		} else {
			params.put("bufferPercent", getBufferedRatio(action) + "");
		}
		params.put("userID", userId);
		params.put("videoID", videoId);
		params.put("status", "2");
		params.put("data", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		if (action == 2) {
			params.put("errorCode", String.valueOf(errorCode));
			params.put("phoneInfo", Build.MODEL);
		}
		String url = "https://events.video-host.example/playlog.php?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	/**
	 * 准备完成后触发
	 */
	private void reportPlayStart() {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "31");
    	if(playInfo == null){
    		params.put("upid", "");
    	} else {
    		params.put("upid", playInfo.getUpid());
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", stripQuery(playUrl));
		// If the position cannot be read, the whole report is abandoned.
		try {
			params.put("play_position", getCurrentPosition() + "");
		} catch (Exception e) {
			Log.e("sdk", "31" + e.getMessage());
			return;
		}
		// HLS reports a fixed 0 to 10000 loaded window. Other streams report the buffered
		// milliseconds from the duration and the last percentage.
		if (hlsStream) {
			params.put("load_start_point", "0");
			params.put("load_end_point", "10000");
		} else {
			params.put("load_start_point", "0");
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
		}
		params.put("pre_adduration", "0");
		params.put("group_test_count", "1");
		params.put("total_test_time", "1");
		params.put("video_duration", duration + "");
		if (hlsStream) {
			params.put("video_size", -1 + "");
		} else {
			params.put("video_size", contentLength + "");
		}
		params.put("page_url", "https://portal.video-host.example");
		params.put("uvid", getUvid());
		// ready_time is the time from prepareAsync to the prepared event. video_ready_time runs
		// from setting the data source to now.
		params.put("ready_time", (preparedTime - prepareStartTime) + "");
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		if (videoReadyTime > 0) {
			String videoReadySpeed = String.valueOf(System.currentTimeMillis() - videoReadyTime);
			params.put("video_ready_time", videoReadySpeed);
			params.put("player_type", "1");
		}
		params.put("custom_id", customId);
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params, true);
		HttpUtil.sendAnalyse(url);
	}
	/**
	 * 开始卡顿时触发
	 */
	private void reportPlayProgress() {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		long currentPosition = 0;
		try {
			// Stage 32 is sent at each counted stall. For HLS the loaded range collapses to the
			// current position.
			currentPosition = getCurrentPosition();
		} catch (Exception e) {
			Log.e("sdk", "32" + e.getMessage());
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "32");
    	if(playInfo == null){
    		params.put("upid", "");
    	} else {
    		params.put("upid", playInfo.getUpid());
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", stripQuery(playUrl));
		params.put("play_position", currentPosition + "");
		params.put("load_start_point", currentPosition + "");
		if (hlsStream) {
			params.put("load_end_point", currentPosition + "");
		} else {
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
		}
		params.put("buffer_left", "0");
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	/**
	 * 缓冲结束时触发
	 */
	private void reportBufferStats() {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		// A zero duration returns early, which also keeps the buffered_size division below from
		// dividing by zero.
		if (duration == 0) {
			return;
		}
		long currentPosition = 0;
		try {
			currentPosition = getCurrentPosition();
		} catch (Exception e) {
			Log.e("sdk", "33" + e.getMessage());
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "33");
    	if(playInfo == null){
    		params.put("upid", "");
    	} else {
    		params.put("upid", playInfo.getUpid());
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", "" + stripQuery(playUrl));
		params.put("play_position", currentPosition + "");
		if (hlsStream) {
			params.put("load_start_point", currentPosition + "");
			// The HLS window is lastLoadPosition plus 10 s, clamped to the duration. With
			// lastLoadPosition 95000 and duration 100000, 105000 becomes 100000.
			long endPosition = lastLoadPosition + 10 * 1000;
			// 防止结束位置处缓冲抛出超出时长
			endPosition = endPosition > duration ? duration: endPosition;
			params.put("load_end_point", endPosition + "");
			params.put("buffered_size", "-1");
		} else {
			params.put("load_start_point", currentPosition + "");
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
			// With 10000000 bytes and a duration of 200000 ms, this gives 10000000 × 5000 / 200000
			// = 250000.
			params.put("buffered_size", (long) contentLength * BITRATE / duration + "");
		}
		// The stall length is the recorded end minus the recorded start of buffering.
		params.put("buffered_time", (bufferingEndTime - bufferingStartTime) + "");
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	private void reportSeek() {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Stage 36 is sent from the delayed seek task. It reports the positions recorded in seekTo
		// and the loaded range that starts at the last seek target.
		params.put("stage", "36");
    	if(playInfo == null){
    		params.put("upid", "");
    	} else {
    		params.put("upid", playInfo.getUpid());
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("start_position", seekStartPosition + "");
		params.put("end_position", seekTargetPosition + "");
		params.put("load_start_point", lastLoadPosition + "");
		if (hlsStream) {
			// 防止结束位置处缓冲抛出超出时长
			long endPosition = lastLoadPosition + 10 * 1000;
			endPosition = endPosition > duration ? duration : endPosition;
			params.put("load_end_point", endPosition + "");
		} else {
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
		}
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	private void reportUrlRedirect() {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Stage 37 is sent only during a definition switch. It reports the saved source URL and
		// the newly chosen one.
		params.put("stage", "37");
    	if(playInfo == null){
    		params.put("upid", "");
    	} else {
    		params.put("upid", playInfo.getUpid());
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("source_url", stripQuery(sourceUrl));
		params.put("destination_url", stripQuery(playUrl));
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	private void reportRetry() {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		if (playUrl == null) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Stage 40 is sent from the first completion of a playback.
		params.put("stage", "40");
    	if(playInfo == null){
    		params.put("upid", "");
    	} else {
    		params.put("upid", playInfo.getUpid());
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", stripQuery(playUrl));
		try {
			params.put("play_position", getCurrentPosition() + "");
		} catch (Exception e) {
			Log.e("sdk", "40" + e.getMessage());
			return;
		}
		params.put("load_start_point", lastLoadPosition + "");
		if (hlsStream) {
			// For HLS the window starts from the current position, or from lastLoadPosition when
			// the position reads 0, and is then extended by 10 s and clamped to the duration.
			long position = getCurrentPosition();
			// 防止结束位置处缓冲抛出超出时长
			long lastPosition = position == 0 ? lastLoadPosition : position;
			long endPosition = lastPosition + 10 * 1000;
			endPosition = endPosition > duration ? duration : endPosition;
			params.put("load_end_point", endPosition + "");
		} else {
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
		}
		params.put("video_duration", duration + "");
		params.put("retry", "0");
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	private void reportHeartbeat() {
		if (released) {
			return;
		}
		// There is no local-playback check because startHeartbeat never schedules for local
		// playback. Everything is wrapped because this runs on the Timer thread, where
		// getCurrentPosition may throw.
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("stage", "77");
	    	if(playInfo == null){
	    		params.put("upid", "");
	    	} else {
	    		params.put("upid", playInfo.getUpid());
	    	}
			params.put("userid", userId);
			params.put("videoid", videoId);
			params.put("play_position", getCurrentPosition() + "");
			params.put("video_duration", duration + "");
			params.put("time", currentTimestamp());
			params.put("random", randomNumber());
			params.put("terminal_type", "10");
			String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
			HttpUtil.sendAnalyse(url);
		} catch (Exception e) {
			Log.e("sdk", "77" + e.getMessage());
			return;
		}
	}
	/** 释放资源标记 */
	private boolean released = false;
	/**
	 * 视频信息请求完成后触发
	 */
	private void reportPrepareResult(int status, String upId) {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "10");
		params.put("upid", upId);
		params.put("userid", userId);
		params.put("videoid", videoId);
		// Video status 0 is reported as success. Any other status is reported as a failure, with a
		// reason from mapErrorCode.
		if (status == 0) {
			params.put("status", "1");
		} else {
			params.put("status", "0");
			params.put("reason", mapErrorCode(status) + "");
		}
		params.put("pl_time", "1");
		// pi_time is the length of the info request. ready_time runs from prepareAsync to the info
		// response.
		params.put("pi_time", (infoRequestEndTime - infoRequestStartTime) + "");
		params.put("uvid", getUvid());
		params.put("ready_time", (infoRequestEndTime - prepareStartTime) + "");
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	/** 切换速度时触发 */
	private void reportSpeedChange(float oldSpeed, float newSpeed) {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Stage 38, sent from setSpeed with the old and new speed.
		params.put("stage", "38");
    	if(playInfo == null){
    		params.put("upid", "");
    	} else {
    		params.put("upid", playInfo.getUpid());
    	}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", stripQuery(playUrl));
		params.put("source_speed", String.valueOf(oldSpeed));
		params.put("target_speed", String.valueOf(newSpeed));
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	/** 报flare播放错误 */
	private void reportPlayError(int errorCode) {
		if (released) {
			return;
		}
    	if (localPlayback) {
			return;
		}
    	if (playUrl == null) {
			return;
		}
    	if (playFailReported) {
			return;
		}
    	// Nothing in the shown code clears this flag, so a player instance sends at most one stage
    	// 34 report. It is set before the position read, so a failed read also uses up that one
    	// report.
    	playFailReported = true;
		long currentPosition = 0;
		try {
			currentPosition = getCurrentPosition();
		} catch (Exception e) {
			Log.e("sdk", "34" + e.getMessage());
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "34");
		if (playInfo == null) {
			params.put("upid", "");
		} else {
			params.put("upid", playInfo.getUpid() + "");
		}
		params.put("userid", userId);
		params.put("videoid", videoId);
		// Before prepare, the report has status 1 and zero positions. After prepare it has status
		// 2 and the real loaded range.
		if (prepared) {
			params.put("play_url", stripQuery(playUrl) + "");
			params.put("play_position", currentPosition + "");
			if (hlsStream) {
				params.put("load_start_point", currentPosition + "");
				params.put("load_end_point", currentPosition + "");
			} else {
				params.put("load_start_point", currentPosition + "");
				params.put("load_end_point", (duration * bufferPercent / 100) + "");
			}
			params.put("status", "2");
		} else {
			params.put("play_url", stripQuery(playUrl) + "");
			params.put("play_position", 0 + "");
			params.put("load_start_point", "0");
			params.put("load_end_point", "0");
			params.put("status", "1");
		}
		params.put("time", currentTimestamp());
		params.put("random", randomNumber());
		params.put("terminal_type", "10");
		params.put("err_code", String.valueOf(errorCode));
		String url = "https://stats.video-host.example/flash/playlog?" + HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(url);
	}
	/** 指定的播放节点 */
	private Integer priority;
	/**
	 * 设置视频播放节点
	 * @param priority 节点优先级
	 */
	private void setPriorityLevel(Integer priority) {
		// Read by switchDefinition the next time a URL is chosen.
		this.priority = priority;
	}
	/**
	 * 将字符串转成大写的sha1字符串
	 */
	private String sha1Upper(String info) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			// The text is hashed with the platform default charset. Each of the 20 digest bytes
			// becomes two hex digits, a single digit is padded with a leading 0, and the result is
			// 40 upper-case characters.
			digest.update(info.getBytes());
			byte footprint[] = digest.digest();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < footprint.length; i++) {
				String hex = Integer.toHexString(0xff & footprint[i]);
				if (hex.length() < 2)
					buf.append(0);
				buf.append(hex);
			}
			return buf.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	private int getBufferFlag(int action) {
		// For HLS the buffer field is 1 on prepare and 0 for every other action.
		int bufferFlag = 0;
		switch (action) {
			case 0:
				bufferFlag = 1;
				break;
			case 1:
				bufferFlag = 0;
				break;
			default:
		}
		return bufferFlag;
	}
	private float getBufferedRatio(int action) {
		float bufferedRatio = 0;
		switch (action) {
			case 0:
				// With a duration of 200000 ms and 50 percent buffered, this gives 200000 × 50 /
				// 100 / 5000 = 20.0. Stall and error actions give 0.
				bufferedRatio = (float) duration * bufferPercent / 100f / BITRATE;
				break;
			case 1:
				bufferedRatio = 0;
				break;
			case 2:
				bufferedRatio = 0;
				break;
			default:
		}
		return bufferedRatio;
	}
	/** 视频状态转换为上报的原因码 */
	private int mapErrorCode(int ijkCode) {
		// Statuses 2 and 10 map to 113, 6 and 11 to 114, and 7 to 115. Any other status maps to
		// 120.
		switch (ijkCode) {
			case 2:
			case 10:
				return 113;
			case 6:
			case 11:
				return 114;
			case 7:
				return 115;
			default:
				return 120;
		}
	}
	/**
	 * 10 is also the code of the single entry that getDefinitions reports in realtime mode.
	 */
	public static final Integer NORMAL_DEFINITION = 10;
	public final static Integer HIGH_DEFINITION = 20;
	/**
	 * Passed by checkDrmServer when the loopback server does not answer. The error wrapper
	 * excludes this code from error statistics.
	 */
	public final static int MEDIA_ERROR_DRM_LOCAL_SERVER = -15;
}

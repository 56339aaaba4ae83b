/*
 * Wraps the platform MediaPlayer so that, given a video id, user id and signing key, it fetches
 * play information on a background thread, picks a definition and a URL by priority, then sets
 * that URL as the data source and prepares it. Encrypted .pcm files are played through a local DRM
 * server URL instead. Every listener setter keeps the caller's listener and installs an inner
 * forwarder that first updates shared playback state and sends analytics reports, then calls the
 * caller. A shared Timer sends a heartbeat every 10 seconds after preparation and a seek report
 * 900 ms after each seek. Reports stop after release, and most kinds are skipped during local
 * play.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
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

/**
 * 提供获取点播视频的相关信息，同时对{@link MediaPlayer}中部分方法进行重写。 Wrapper for {@link MediaPlayer}. For
 * playback of CC video.
 */
public class DWMediaPlayer extends MediaPlayer {
	/** 当设置视频的定义，为普通清晰度时（标清） */
	public static final Integer NORMAL_DEFINITION = 10;
	/** 当设置视频的定义，为高清时 */
	public static final Integer HIGH_DEFINITION = 20;
	/** 本地播放服务器发生错误 */
	public static final int MEDIA_ERROR_DRM_LOCAL_SERVER = -15;

	/**
	 * Base for the progressive URL used when a video is still transcoding for an allowed user;
	 * requestPlayInfo appends the user id and video id and an .mp4 suffix.
	 */
	private final String expressHost = "https://express.play.bokecc.com";
    /**
     * One Timer serves both the heartbeat and the seek report tasks. clearListeners cancels it on
     * release, and a cancelled Timer accepts no new tasks.
     */
    private Timer timer = new Timer();
	/**
	 * Set by pause and cleared by start, so only a start that follows a pause sends the resume
	 * report.
	 */
	private boolean paused = false;
	/**
	 * True from onPrepared until stop. getPlayInfo returns null while it is false, and reportError
	 * picks its prepared or not-prepared fields from it.
	 */
	private boolean prepared = false;
	/**
	 * Set once the chosen play URL contains m3u8. It skips the HEAD size request and makes reports
	 * use a 10-second window in place of the buffered percent.
	 */
	private boolean isM3u8 = false;
	/**
	 * True when the play info shows the transcoding status and the user is in
	 * PlayConfig.REALTIME_UIDS. The player then plays expressUrl directly and offers a single
	 * definition.
	 */
	private boolean realtimeTranscoding = false;
	private int bufferingCount = 0;
	/** 非拖拽引起的缓冲次数 */
	private int seekDragCount = 0;
	/**
	 * True from setDefinition until the next onPrepared. While it is set, errors and completion
	 * are not reported, and selectDefinition saves the previous URL for the switch report.
	 */
	private boolean definitionSwitching = false;
	/**
	 * Set for local files, or when prepare runs without a video id; most analytics reports and the
	 * heartbeat check it and stay silent.
	 */
	private boolean localPlay = false;
	/**
	 * Keeps reportError to one send per player instance, since nothing here resets it.
	 */
	private boolean errorReported = false;
	private boolean released = false;
	/**
	 * Set on the first counted completion and cleared by onPrepared or onReplay. It keeps the
	 * finish report to one per play-through and marks the next start as a replay.
	 */
	private boolean finished = false;
	/**
	 * Buffering info events count only after the first video frame has rendered; prepareAsync
	 * resets it so each new source starts over.
	 */
	private boolean renderStarted = false;
	/**
	 * Chooses between the base prepareAsync and prepare in setSourceAndPrepare, which often runs
	 * later on the loader thread.
	 */
	private boolean asyncPrepare = false;
	/**
	 * Set by an error outside a definition switch and cleared by onPrepared or setDefinition; a
	 * completion after an error sends no finish report.
	 */
	private boolean errorOccurred = false;
	/** 是否使用https协议，默认使用。 */
	boolean httpsEnabled = true;
	/**
	 * When not empty, it is added to the play URL as a custom_id query parameter and sent with the
	 * play start report.
	 */
	String customId="";
	
	private String videoId;
	private String userId;
	private String signKey;
	/**
	 * Created lazily by getId and kept for the player's life, so every buffer-state report carries
	 * the same id.
	 */
	private String sessionId;
	/**
	 * Upper-case SHA-1 hex of the device serial number, computed once by getUvid.
	 */
	private String deviceId;
	/**
	 * Play URL in use before a definition switch, saved by selectDefinition for the URL switch
	 * report.
	 */
	private String sourceUrl;
	/**
	 * Last URL chosen for playback, with the version parameter added; most reports send it with
	 * its query removed.
	 */
	private String playUrl;
	private String expressUrl;
	/**
	 * Path of an encrypted .pcm file to be served through the local DRM server. prepareDrmLocal
	 * replaces it with the local server URL, and stop or setDefinition clear it.
	 */
	private String localPath;
	/**
	 * Status text compared with the statusinfo of the play info response to detect a video that is
	 * still being transcoded.
	 */
	private String transcodingStatus = "转码中";
	private Context context;
	private Thread loadThread;
	private PlayInfo playInfo;
	/**
	 * The latest loader task; stop and release cancel it so a late response does not set a data
	 * source.
	 */
	private PlayInfoTask playInfoTask;
	/**
	 * Preferred URL priority key within the chosen definition, set by setBackupPlay. If the
	 * definition lacks that key, the lowest key is used.
	 */
	private Integer priority;
	/**
	 * Caller's preferred definition code, applied to each newly fetched PlayInfo.
	 */
	private Integer defaultDefinition;
	/**
	 * Kept so notifyError can push internal failures through the same path as player errors.
	 */
	private ErrorForwarder errorForwarder;
	private TimerTask reportTask;
	private TimerTask seekDragTask;
	/**
	 * Maps each definition code to its entry, sorted by code, so firstKey is the lowest code. Null
	 * means play info must be fetched again, which stop forces.
	 */
	private TreeMap<Integer, DefinitionEntry> definitionMap;
	/**
	 * Caller listeners. Each forwarder calls the matching one after its own bookkeeping, and
	 * release clears them.
	 */
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnSeekCompleteListener seekListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	/**
	 * Null until the first buffering start after render; prepareAsync resets it, and the
	 * buffering-end handler ignores an end with no start.
	 */
	private Long bufferStartTime;
	private Long bufferEndTime;
	/**
	 * Length in milliseconds, read in onPrepared; several reports scale by it, and
	 * reportBufferStatus divides by it.
	 */
	private int duration;
	/**
	 * Byte size from the background HEAD request. It stays 0 until that request returns and is -1
	 * when the server sends no length.
	 */
	private int contentLength;
	private int bufferPercent;
	/** 当前加载的开始点 */
	private long loadStartPoint;
	/** 起始点 拖拽前 */
	private long positionBeforeSeek;
	/** 目标点 拖拽后 */
	private long seekTargetPosition;
	/** 上次seek完成时间点 */
	private long lastSeekCompleteTime;
	/**
	 * Set by prepareAsync; ready_time and the first-buffer time are measured from it.
	 */
	private long prepareStartTime;
	private long playInfoRequestTime;
	private long playInfoResponseTime;
	private long preparedTime;
	private long serverTimeOffset;
	private long seekRequestTime;

	/**
	 * Local DRM server port. A value of -1 makes prepareDrmLocal do nothing, and it is 0 until
	 * setDRMServerPort is called.
	 */
	private int drmServerPort;

	/**
	 * 初始化{@code DWMediaPlayer}。Creates the view for {@link DWMediaPlayer}.
	 */
	public DWMediaPlayer() {
		super();
		// Installs no-op listeners so every forwarder is in place from the start, and its
		// bookkeeping runs even if the caller never sets a listener.
		initDefaultListeners();
	}

	/**
	 * 根据videoId鉴权播放视频，多清晰度的切换等信息存放在{@link PlayInfo}中。
	 * Authorize playing video in videoId, information about multiple
	 * definitions is stored in {@link PlayInfo}.
	 * 
	 * @param videoId
	 *            需要播放的视频id Id of the video which needs to be played.
	 * @param userId
	 *            视频所属的用户 Id of the user.
	 * @param signKey
	 *            签名生成的密钥 API Key.
	 * @param context
	 *            播放时传入当前播放界面的context Context.
	 */
	public void setVideoPlayInfo(String videoId, String userId, String signKey,
			Context context) {
		this.videoId = videoId;
		this.userId = userId;
		this.signKey = signKey;
		this.context = context;
		// A new video starts its stall count over, so its first and third counted stalls are
		// reported again.
		seekDragCount = 0;
	}

	/**
	 * 加密视频播放。 PlayMode of drm video.
	 * 
	 * @param path
	 *            本地加密视频的路径，文件扩展名需为pcm. Path of the local video, the file extension should be .pcm.
	 * 
	 * @param context
	 *            程序运行context Context.
	 * @throws IllegalArgumentException
	 *             the path is null or invalid
	 * @throws SecurityException
	 *             if access error
	 * @throws IllegalStateException
	 *             if it is called in an invalid state
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public void setDRMVideoPath(String path, Context context)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		// Local play is marked first, so analytics and heartbeats stay off even if the file is
		// rejected below.
		localPlay = true;
		this.context = context;
		// Plain .mp4 files go straight to the base player; .pcm files are checked for a three-byte
		// marker first.
		if (path.endsWith(".mp4")) {
			super.setDataSource(path);
		} else if (path.endsWith(".pcm")) {
			FileInputStream fIn = null;
			try {
				fIn = new FileInputStream(path);
				// An empty file is handed to the base player unchanged.
				if (fIn.available() <= 0) {
					super.setDataSource(path);
				} else {
					// Reads the first three bytes. If they spell PCM, the path is kept in
					// localPath for prepare or prepareAsync to serve through the local DRM server;
					// otherwise the file is treated as plain media.
					byte[] header = new byte[3];
					fIn.read(header);
					String headerStr = new String(header);
					if ("PCM".equals(headerStr)) {
						this.localPath = path;
					} else {
						super.setDataSource(path);
					}
				}
			} catch (Exception e) {
				// Open or read failures are logged and passed to the error forwarder as
				// PROCESS_FAIL, not thrown.
				Log.e("DWMedia Player", e + "");
				notifyError(ErrorCode.PROCESS_FAIL);
			} finally {
				if (fIn != null) {
					fIn.close();
				}
			}

		} else {
			// Any other extension is only logged, and no data source is set.
			Log.e("DWMediaPlayer", "无法识别文件，请检查文件扩展名");
		}
	}

	/**
	 * 获得当前播放视频的title。 Get the title of the video which is played currently.
	 * 
	 * @return 视频title Title.
	 */
	public String getVideoTitle() {
		if (playInfo == null) {
			return null;
		}
		return playInfo.getTitle();
	}

	/**
	 * 获得当前播放视频的转码情况信息，请在播放信息获取成功后调用
	 * Get the status of the video which is played currently, call after succes
	 * to get playing information.
	 * 
	 * @return 转码状态信息
	 */
	public String getVideoStatusInfo() {
		if (playInfo == null) {
			return null;
		}
		return playInfo.getStatusInfo();
	}

	/**
	 * 获得当前播放清晰度的编码。 Get the id of the definition which is played currently.
	 * 
	 * @return 当前定义的编码
	 */
	public int getDefinitionCode() {
		if (playInfo == null) {
			// Without play info, the PROCESS_FAIL code value is returned in place of a definition
			// code.
			return ErrorCode.PROCESS_FAIL.Value();
		}
		return playInfo.getCurrentDefinition();
	}

	/**
	 * 获得当前更多播放定义及其编码的映射关系。 Get mapping relation of the definitions and codes it has.
	 * 
	 * @return 定义名称及其编码的映射map，尚无清晰度信息时返回null
	 */
	public Map<String, Integer> getDefinitions() {
		Map<String, Integer> definitions = new HashMap<String, Integer>();
		// Realtime transcoding offers one entry under NORMAL_DEFINITION. Otherwise names map to
		// codes from definitionMap, and null means play info is not loaded or stop has cleared it.
		if (realtimeTranscoding) {
			definitions.put("原画质", NORMAL_DEFINITION);
		} else if (definitionMap != null) {
			definitions = new HashMap<String, Integer>();
			for (Map.Entry<Integer, DefinitionEntry> entry : definitionMap
					.entrySet()) {
				// The TreeMap is walked in ascending code order, so if two definitions share a
				// name, the higher code wins.
				definitions.put(entry.getValue().getName(), entry.getKey());
			}
		} else {
			return null;
		}
		return definitions;
	}

	/**
	 * 获得视频的播放信息。 Get information about the video which is played currently .
	 * 
	 * @return {@link PlayInfo} 视频的播放信息 Return the instance of {@link PlayInfo} when
	 *         server response, otherwise return null.
	 */
	public PlayInfo getPlayInfo() {
		// Play info is exposed only between onPrepared and stop.
		return prepared ? playInfo : null;
	}

	/**
	 * 设置备份链接播放，媒体信息获取后，调用此接口设置播放备链。<br>
	 * 播放失败后，可调用此接口设置播放备链，再调用 {@link #setDefinition(Context,int)} 播放备链。
	 * Set standby link play, information get a success}. Call this interface
	 * set play standby links.<br>
	 * After a failed play, can call this interface set play standby links, then
	 * call {@link #setDefinition(Context,int)}play standby links.
	 * 
	 * @param isBackup
	 *            是否为备份播放，true:备份播放，false:非备份播放
	 *            true: play backup link, otherwise normal link.
	 */
	public void setBackupPlay(boolean isBackup) {
		// Does nothing before play info is loaded.
		if (definitionMap == null) {
			return;
		}
		List<Integer> backupDefinitions = getBackupDefinitions();
		if (backupDefinitions == null) {
			return;
		}
		// Backup means the second priority key of the current definition, and normal means the
		// first. With keys {1, 2}, true selects 2 and false selects 1; with only one URL, true
		// leaves the priority as it was. The choice takes effect at the next selectDefinition, for
		// example through setDefinition.
		if (isBackup) {
			if (backupDefinitions.size() > 1) {
				setPriority(backupDefinitions.get(1));
			}
		} else {
			setPriority(backupDefinitions.get(0));
		}
	}

	/**
	 * 获取当前清晰度下各播放地址的优先级
	 * 
	 * @return 优先级列表，无播放节点时返回null
	 */
	private List<Integer> getBackupDefinitions() {
		// The keys come from the definition's sorted URL map, so the list is in ascending priority
		// order. When the default definition is missing, the lowest definition code is used, as in
		// selectDefinition.
		if (definitionMap.containsKey(playInfo.getDefaultDefinition())) {
			return new ArrayList<Integer>(definitionMap.get(
					playInfo.getDefaultDefinition()).getUrls().keySet());
		} else {
			DefinitionEntry entry = definitionMap.firstEntry().getValue();
			if (entry != null && !entry.getUrls().isEmpty()) {
				return new ArrayList<Integer>(entry.getUrls().keySet());
			} else {
				Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
				return null;
			}
		}
	}

	/**
	 * 改变当前播放视频的定义。 Change definition of the video which is played currently.
	 * 
	 * @param definition
	 *            设置视频的播放清晰度 Definition code.
	 * @param context
	 *            Context.
	 * @throws IOException
	 */
	public void setDefinition(Context context, int definition)
			throws IOException {
		// Opens the switch window, so the next onPrepared skips the play start report, and errors
		// or completion during the switch are not reported.
		this.definitionSwitching = true;
		this.asyncPrepare = true;
		errorOccurred = false;
		// Clearing the DRM path makes prepareAsync take the network path instead of the local
		// server.
		this.localPath = null;
		if (realtimeTranscoding) {
			// Realtime transcoding has a single source, so it is prepared again directly from
			// expressUrl.
			setSourceAndPrepare(expressUrl, false);
		} else {
			if (playInfo != null) {
				playInfo.setDefaultDefinition(definition);
			}
			// prepareAsync starts a new loader. Since definitionMap is still set, the loader skips
			// the request and goes straight to selectDefinition with the new default.
			prepareAsync();
		}
	}

	/**
	 * 设置是否启用https播放，默认启用。
	 * 
	 * @param httpsEnabled
	 *            是否启用https
	 */
	public void setHttpsPlay(boolean httpsEnabled) {
		this.httpsEnabled = httpsEnabled;
	}

	/**
	 * 设置默认清晰度。
	 * 
	 * @param definition
	 *            默认清晰度对应的code，如{@link DWMediaPlayer#NORMAL_DEFINITION}、
	 *            {@link DWMediaPlayer#HIGH_DEFINITION}
	 */
	public void setDefaultDefinition(Integer definition) {
		defaultDefinition = definition;
	}

	private class BufferingForwarder implements
			MediaPlayer.OnBufferingUpdateListener {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Stores the latest buffered percent for the reports before passing it on.
			bufferPercent = percent;
			if (bufferingListener == null) {
				return;
			}
			bufferingListener.onBufferingUpdate(mp, percent);
		}
	}

	private class CompletionForwarder implements
			MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// The heartbeat stops at completion; onReplay restarts it on the next start.
			cancelReportTask();
			if (completionListener == null) {
				return;
			}
			// Only the first completion after a clean prepare counts. A completion during a
			// definition switch is marked finished without any report.
			if (!finished && !errorOccurred) {
				if (!definitionSwitching) {
					reportAction("finish");
					reportCompletion();
				}
				finished = true;
			}
			// The caller receives this wrapper, not the base player passed in.
			completionListener.onCompletion(DWMediaPlayer.this);
		}
	}

	private class InfoForwarder implements MediaPlayer.OnInfoListener {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			// Bookkeeping runs before the caller sees the event; false is returned when no caller
			// listener is set.
			handleInfo(mp, what, extra);
			if (infoListener == null) {
				return false;
			}
			return infoListener.onInfo(mp, what, extra);
		}

		private void handleInfo(MediaPlayer mp, int what, int extra) {
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				if (renderStarted) {
					bufferingCount++;
					bufferStartTime = System.currentTimeMillis();
					loadStartPoint = seekTargetPosition;
					// A buffering start more than a second after the last seek completed counts as
					// a stall, not seek loading. With a seek completed at 10,000 ms, a start at
					// 10,400 ms is not counted and one at 11,500 ms is. The first and third
					// counted stalls each send a buffer-state report.
					if (bufferStartTime - lastSeekCompleteTime > 1000) {
						seekDragCount++;
						reportPlayPosition();
						if (seekDragCount == 1) {
							reportBufferState(1, null);
						} else if (seekDragCount == 3) {
							reportBufferState(3, null);
						}
					}
				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if (renderStarted) {
					// An end with no recorded start is ignored.
					if (bufferStartTime == null) {
						return;
					}
					// An end within one second of the previous end is dropped as a repeat.
					if (bufferEndTime != null
							&& System.currentTimeMillis() - bufferEndTime < 1000) {
						return;
					}
					bufferEndTime = System.currentTimeMillis();
					// Only stalls not caused by a seek send the buffer status report, which uses
					// the bufferEndTime just stored.
					if (bufferStartTime - lastSeekCompleteTime > 1000) {
						reportBufferStatus();
					}
				}
				break;
			case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				// The first rendered frame turns on buffering tracking and sends the first-buffer
				// report.
				renderStarted = true;
				reportFirstBufferFull();
				break;
			}
		}
	}

	private class ErrorForwarder implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// During a definition switch, errors are neither reported nor flagged. Otherwise the
			// listed codes, including the local DRM server code, are flagged without reports, and
			// any other code sends a buffer-state report with action 2 plus the one-time error
			// report.
			if (!definitionSwitching) {
				switch (what) {
				case -10:
				case -11:
				case -12:
				case -38:
				case MEDIA_ERROR_DRM_LOCAL_SERVER:
					break;
				default:
					reportBufferState(2, extra);
					reportError(extra);
				}
				errorOccurred = true;
			}
			if (errorListener == null) {
				return false;
			}
			return errorListener.onError(mp, what, extra);
		}
	}

	private class PreparedForwarder implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Resets the per-play flags and reads the duration before the reports that use it. The
			// heartbeat starts even after a switch, while the play start report is skipped then.
			prepared = true;
			finished = false;
			errorOccurred = false;
			duration = getDuration();
			preparedTime = System.currentTimeMillis();
			reportBufferState(0, null);
			if (!definitionSwitching) {
				reportPlayStart();
			}
			// Closes the switch window opened by setDefinition.
			definitionSwitching = false;
			startHeartbeat();
			if (preparedListener == null) {
				return;
			}
			preparedListener.onPrepared(mp);
		}
	}
	
	private class SeekCompleteForwarder implements
			MediaPlayer.OnSeekCompleteListener {
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			// Schedules the seek report before storing the time. It runs 900 ms later and replaces
			// any pending one, so rapid seeks send a single report.
			scheduleSeekDrag();
			lastSeekCompleteTime = System.currentTimeMillis();
			if (seekListener == null) {
				return;
			}
			seekListener.onSeekComplete(mp);
		}
	}

	/**
	 * Loader run on its own thread. cancelled is set by stop or release and checked at several
	 * points, so a stale loader ends without setting a source or reporting an error.
	 */
	private class PlayInfoTask implements Runnable {
		private boolean cancelled;

		@Override
		public void run() {
			try {
				// Play info is fetched only when no definitions are cached; a definition switch
				// reuses the cached map.
				if (definitionMap == null) {
					Map<String, String> params = HttpUtil.buildPlayParams(
							DWMediaPlayer.this.videoId,
							DWMediaPlayer.this.userId, context);
					requestPlayInfo(params, DWMediaPlayer.this.signKey);
					// Realtime transcoding plays playUrl and skips definition selection.
					if (realtimeTranscoding) {
						setSourceAndPrepare(playUrl, cancelled);
						return;
					} else if (definitionMap.isEmpty()) {
						throw new DreamwinException(ErrorCode.INVALID_REQUEST,
								"视频无播放节点");
					} else if (!playInfo.isNormal()) {
						throw new DreamwinException(ErrorCode.INVALID_REQUEST,
								"视频无法播放，请检查视频状态");
					}
				}
				int defaultDefinition = playInfo.getDefaultDefinition();
				selectDefinition(DWMediaPlayer.this.context, defaultDefinition);
			} catch (Exception e) {
				if (cancelled) {
					return;
				}
				Log.e("play info error", e + "");
				// Any exception other than DreamwinException is reported as NETWORK_ERROR.
				if (e instanceof DreamwinException) {
					notifyError(((DreamwinException) e).getErrorCode());
				} else {
					notifyError(ErrorCode.NETWORK_ERROR);
				}
			}
		}

		private void requestPlayInfo(Map<String, String> params, String key)
				throws DreamwinException {
			// Resets the realtime flag, fetches the server time, then posts the signed request.
			realtimeTranscoding = false;
			PlayInfo getPlayinfo = new PlayInfo();
			TreeMap<Integer, DefinitionEntry> newDefinitionMap = new TreeMap<Integer, DefinitionEntry>();
			JSONObject jsonResult;
			try {
				long serverTime = HttpUtil.getServerTime(httpsEnabled);
				// A cancel during the time request returns before any shared state changes.
				if (cancelled) {
					return;
				}
				// Report timestamps follow the server clock. For example, server 1,000,500 and
				// local 1,000,000 give an offset of 500 that currentTimestamp adds.
				serverTimeOffset = serverTime - System.currentTimeMillis();
				// The request and response times give pi_time, and the response time gives
				// ready_time, in the play init report.
				playInfoRequestTime = System.currentTimeMillis();
				String response = HttpUtil.getResult(
						HttpUtil.getUrl("https://p.bokecc.com/servlet/app/playinfo", httpsEnabled), params, key,
						serverTime);
				playInfoResponseTime = System.currentTimeMillis();
				if (response == null) {
					throw new DreamwinException(ErrorCode.NETWORK_ERROR,
							"Http Connection Fail.");
				}
				jsonResult = new JSONObject(response);
				if (jsonResult.isNull("response")) {
					throw new DreamwinException(ErrorCode.PROCESS_FAIL,
							"Http Response Error. " + response);
				}
				JSONObject jsonResponse = jsonResult
						.getJSONObject("response");
				// A result of 0 in the response marks a rejected request.
				if (jsonResponse.getInt("result") == 0) {
					throw new DreamwinException(ErrorCode.INVALID_REQUEST,
							"Invalid Request. " + response);
				}
				getPlayinfo = new PlayInfo(jsonResult);
				// The init report is sent before the transcoding check, so realtime plays send it
				// too.
				reportPlayInit(getPlayinfo.getStatus(), getPlayinfo.getUpid());
				JSONObject jsonVideo = jsonResponse
						.getJSONObject("video");
				if (transcodingStatus.equals(jsonVideo
						.getString("statusinfo"))
						&& PlayConfig.REALTIME_UIDS.contains(userId)) {
					realtimeTranscoding = true;
					expressUrl = expressHost + "/" + userId + "/" + videoId
							+ ".mp4";
					playUrl = HttpUtil.getUrl(expressUrl, httpsEnabled);
					if (HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
						Log.i("play url", expressUrl);
					}
					playInfo = getPlayinfo;
					return;
				}
				JSONArray definitions = jsonResponse
						.getJSONArray("qualities");
				// Each quality becomes an entry keyed by its quality code; a repeated code keeps
				// the last entry.
				for (int i = 0; i < definitions.length(); i++) {
					JSONObject jsonQuality = definitions.getJSONObject(i);
					DefinitionEntry entry = new DefinitionEntry(jsonQuality,
							httpsEnabled);
					int quality = jsonQuality.getInt("quality");
					newDefinitionMap.put(quality, entry);
				}
			} catch (JSONException e) {
				// A parse error is only logged. The map assigned below then stays empty or partly
				// filled, and run turns an empty map into an error.
				Log.e("PlayInfo", e.getMessage());
			}
			if (defaultDefinition != null) {
				getPlayinfo.setDefaultDefinition(defaultDefinition);
			}
			// The map is built locally and assigned only at the end of the request.
			playInfo = getPlayinfo;
			definitionMap = newDefinitionMap;
		}

		private void selectDefinition(Context context, int definition)
				throws IOException, IllegalArgumentException, SecurityException,
				IllegalStateException {
			if (cancelled) {
				return;
			}
			TreeMap<Integer, String> playUrlMap = new TreeMap<Integer, String>();
			// A missing definition falls back to the lowest code, and that code is recorded as
			// current.
			if (definitionMap.containsKey(definition)) {
				playUrlMap = definitionMap.get(definition).getUrls();
			} else { // playInfo默认definition不存在时，选择playInfo所有清晰度定义第一个
				definition = definitionMap.firstKey();
				DefinitionEntry entry = definitionMap.firstEntry().getValue();
				if (entry != null && !entry.getUrls().isEmpty()) {
					playUrlMap = entry.getUrls();
				} else {
					Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
					return;
				}
			}
			playInfo.setCurrentDefinition(definition);
			// During a switch, the outgoing URL is saved before playUrl is overwritten.
			if (definitionSwitching) {
				sourceUrl = playUrl;
			}
			// The stored priority is used only if this definition has that key; otherwise the
			// lowest key is taken. With keys {1, 2}, priority 2 plays the second URL, and priority
			// 5 plays the first.
			if (priority != null && playUrlMap.containsKey(priority)) {
				// 设置备份播放
				playUrl = playUrlMap.get(priority) + "&version="
						+ HttpUtil.urlEncode(HttpUtil.SDK_VERSION);
				playInfo.setPriority(priority);

			} else { // 其他情况则获取其中一个播放地址进行播放
				playUrl = playUrlMap.firstEntry().getValue() + "&version="
						+ HttpUtil.urlEncode(HttpUtil.SDK_VERSION);
				playInfo.setPriority(playUrlMap.firstEntry().getKey());
			}
			playUrl = HttpUtil.getUrl(playUrl, httpsEnabled);
			if (definitionSwitching) {
				reportUrlSwitch();
			}
			// Any URL containing m3u8 turns on the HLS reporting variants.
			if (playUrl.indexOf("m3u8") != -1) {
				isM3u8 = true;
			}

			if (HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
				Log.i("play url", playUrl);
			}
			// URLs containing .pcm go through the local DRM server instead of being set directly.
			if (playUrl.indexOf(".pcm") < 0) {
				setSourceAndPrepare(playUrl, cancelled);
			} else {
				localPath = playUrl;
				prepareDrmLocal(cancelled);
			}
		}

		public void cancel() {
			cancelled = true;
		}
	}

	/**
	 * For action 0 the value is duration times percent over 100, divided by 5000; for example,
	 * 60,000 ms at 50% gives 6.0. Other actions give 0.
	 */
	private float getBufferPercent(int status) {
		switch (status) {
		case 0:
			return (float) duration * bufferPercent / 100.0F / 5000.0F;
		default:
			return 0.0F;
		}
	}

	/**
	 * Sends a buffer-state report. The action is 0 at prepare, 1 and 3 at the first and third
	 * counted stalls, and 2 on errors, which also carry the error code and device model. It is
	 * skipped after release, for local play, or before a play URL is chosen.
	 */
	private void reportBufferState(final int action, final Integer extra) {
		if (released) {
			return;
		}
		if (localPlay || playUrl == null) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", getId());
		params.put("VIP", "2");
		params.put("action", action + "");
		params.put("flvURL", stripQuery(playUrl));
		if (isM3u8) {
			params.put("bufferPercent", mapStatus(action) + "");
		} else {
			params.put("bufferPercent", getBufferPercent(action) + "");
		}
		params.put("userID", userId);
		params.put("videoID", videoId);
		params.put("status", "2");
		params.put("data", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		if (action == 2) {
			params.put("errorCode", String.valueOf(extra));
			params.put("phoneInfo", Build.MODEL);
		}

		String urlString = "https://m-click.bokecc.com/playlog.php?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	/**
	 * For HLS the buffer field is 1 for action 0 and 0 otherwise, in place of the computed
	 * fraction.
	 */
	private int mapStatus(int action) {
		switch (action) {
		case 0:
			return 1;
		default:
			return 0;
		}
	}

	private String getId() {
		if (sessionId == null) {
			// Built once from a fixed base-36 prefix and a random base-36 suffix drawn from 0 to
			// 999999.
			sessionId = Long.toString(40333, 36) + "_"
					+ Long.toString(Math.round(Math.random() * 999999), 36);
		}
		return sessionId;
	}

	private String currentTimestamp() {
		// Local time shifted by the offset from requestPlayInfo; before that the offset is 0.
		long time = System.currentTimeMillis() + serverTimeOffset;
		return time + "";
	}

	private void reportPlayInit(int status, String upid) {
		if (released) {
			return;
		}
		if (localPlay) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "10");
		params.put("upid", upid);
		params.put("userid", userId);
		params.put("videoid", videoId);
		// status==1 成功，不传reson；status==0失败，传reason。
		if (status == 0) {
			params.put("status", "1");
		} else {
			params.put("status", "0");
			params.put("reason", mapErrorCode(status) + "");
		}
		params.put("pl_time", "1");
		params.put("pi_time", (playInfoResponseTime - playInfoRequestTime)
				+ "");
		params.put("uvid", getUvid());
		// Measured from prepareStartTime, which only prepareAsync sets.
		params.put("ready_time", (playInfoResponseTime - prepareStartTime) + "");
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");

		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	// 将播放信息的状态码映射为日志上报的reason
	private int mapErrorCode(int eCode) {
		// Codes 2 and 10 share reason 113, 6 and 11 share 114, 7 gives 115, and every other status
		// gives 120.
		switch (eCode) {
		case 7:
			return 115;
		case 6:
			return 114;
		case 2:
			return 113;
		case 10:
			return 113;
		case 11:
			return 114;
		default:
			return 120;
		}
	}

	private String getRandomNumber() {
		// Random integer from 0 to 9,999,999 added to each report.
		return (int) (Math.random() * Math.pow(10, 7)) + "";
	}

	private void reportError(int extra) {
		if (released) {
			return;
		}
		if (localPlay || playUrl == null) {
			return;
		}
		// If the position cannot be read below, the report is abandoned while errorReported stays
		// set.
		if (errorReported) {
			return;
		}
		errorReported = true;
		int position;
		try {
			position = getCurrentPosition();
		} catch (Exception e1) {
			Log.e("sdk", "34" + e1.getMessage());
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
		// After prepare, the position and buffered end are sent with status 2; before it, zeros
		// with status 1. The non-HLS end is duration times percent over 100, so 120,000 ms at 25%
		// gives 30,000.
		if (prepared) {
			params.put("play_url", stripQuery(playUrl));
			params.put("play_position", position + "");
			if (isM3u8) {
				params.put("load_start_point", position + "");
				params.put("load_end_point", position + "");
			} else {
				params.put("load_start_point", position + "");
				params.put("load_end_point",
						(duration * bufferPercent / 100) + "");
			}
			params.put("status", "2");
		} else {
			params.put("play_url", stripQuery(playUrl));
			params.put("play_position", "0");
			params.put("load_start_point", "0");
			params.put("load_end_point", "0");
			params.put("status", "1");
		}
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		params.put("err_code", String.valueOf(extra));
		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	private String getUvid() {
		if (deviceId == null) {
			deviceId = sha1Upper(HttpUtil.getSerialNumber() + "");
		}
		return deviceId;
	}

	private String sha1Upper(String str) {
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("SHA-1");
			messageDigest.update(str.getBytes());
			byte messageDigestBytes[] = messageDigest.digest();
			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigestBytes.length; i++) {
				String shaHex = Integer
						.toHexString(messageDigestBytes[i] & 0xFF);
				if (shaHex.length() < 2) {
					hexString.append(0);
				}
				hexString.append(shaHex);
			}
			// The result is upper case; an empty string comes back only when SHA-1 is unavailable.
			return hexString.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	private void reportPlayStart() {
		if (released) {
			return;
		}
		if (localPlay) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "31");
		if (playInfo == null) {
			params.put("upid", "");
		} else {
			params.put("upid", playInfo.getUpid());
		}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", stripQuery(playUrl));
		try {
			// If the position cannot be read, the whole report is dropped.
			params.put("play_position", getCurrentPosition() + "");
		} catch (Exception e) {
			Log.e("sdk", "31" + e.getMessage());
			return;
		}
		// HLS sends a fixed 0 to 10,000 load window and a video_size of -1; other sources send the
		// buffered end and the HEAD byte size.
		if (isM3u8) {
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
		if (isM3u8) {
			params.put("video_size", "-1");
		} else {
			params.put("video_size", contentLength + "");
		}
		params.put("page_url", "https://union.bokecc.com");
		params.put("uvid", getUvid());
		params.put("ready_time", (preparedTime - prepareStartTime) + "");
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		// video_ready_time is measured from the last base prepareAsync in setSourceAndPrepare and
		// is omitted while that time is still 0.
		if (prepareAsyncTime > 0) {
			params.put("video_ready_time",
					String.valueOf(System.currentTimeMillis() - prepareAsyncTime));
			params.put("player_type", "0");
		}
		params.put("custom_id", customId);

		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params, true);
		HttpUtil.sendAnalyse(urlString);
	}

	private void reportPlayPosition() {
		if (released) {
			return;
		}
		if (localPlay) {
			return;
		}
		int position;
		try {
			position = getCurrentPosition();
		} catch (Exception e) {
			Log.e("sdk", "32" + e.getMessage());
			return;
		}
		// Sent on each counted stall. The position serves as the load start and, for HLS, as the
		// load end too.
		long startPoint = position;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "32");
		if (playInfo == null) {
			params.put("upid", "");
		} else {
			params.put("upid", playInfo.getUpid());
		}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", stripQuery(playUrl));
		params.put("play_position", startPoint + "");
		params.put("load_start_point", startPoint + "");
		if (isM3u8) {
			params.put("load_end_point", startPoint + "");
		} else {
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
		}
		params.put("buffer_left", "0");
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	private void reportBufferStatus() {
		if (released) {
			return;
		}
		// Zero duration is excluded because buffered_size divides by it.
		if (localPlay || duration == 0) {
			return;
		}
		int position;
		try {
			position = getCurrentPosition();
		} catch (Exception e) {
			Log.e("sdk", "33" + e.getMessage());
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "33");
		if (playInfo == null) {
			params.put("upid", "");
		} else {
			params.put("upid", playInfo.getUpid());
		}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("play_url", "" + stripQuery(playUrl));
		params.put("play_position", "" + position);
		if (isM3u8) {
			params.put("load_start_point", position + "");
			// The HLS end is loadStartPoint plus 10 s, capped at the duration: a start of 55,000
			// with a duration of 60,000 gives 60,000.
			long endPoint = loadStartPoint + 10000;
			params.put("load_end_point",
					"" + (endPoint > duration ? duration : endPoint));
			params.put("buffered_size", "-1");
		} else {
			params.put("load_start_point", "" + position);
			params.put("load_end_point", "" + duration * bufferPercent / 100);
			// Bytes per 5 s of video: 10,000,000 bytes over 100,000 ms gives 500,000. The long
			// cast keeps the product from overflowing int.
			params.put("buffered_size", "" + (long) contentLength * 5000 / duration);
		}
		// bufferEndTime was set just before this call, so this is the length of this stall.
		params.put("buffered_time",
				(bufferEndTime - bufferStartTime) + "");
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	/**
	 * seek time range report.
	 */
	private void reportSeekRange() {
		if (released) {
			return;
		}
		if (localPlay) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "36");
		if (playInfo == null) {
			params.put("upid", "");
		} else {
			params.put("upid", playInfo.getUpid());
		}
		params.put("userid", userId);
		params.put("videoid", videoId);
		// Start, target and load start come from the last seekTo and the last buffering start.
		params.put("start_position", positionBeforeSeek + "");
		params.put("end_position", seekTargetPosition + "");
		params.put("load_start_point", loadStartPoint + "");
		if (isM3u8) {
			long endPoint = loadStartPoint + 10000;
			params.put("load_end_point",
					"" + (endPoint > duration ? duration : endPoint));
		} else {
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
		}
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	/**
	 * report player url switch.
	 */
	private void reportUrlSwitch() {
		if (released) {
			return;
		}
		if (localPlay) {
			return;
		}
		// Sent from selectDefinition during a switch, with the old and new URLs stripped of their
		// queries.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "37");
		if (playInfo == null) {
			params.put("upid", "");
		} else {
			params.put("upid", playInfo.getUpid());
		}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("source_url", stripQuery(sourceUrl));
		params.put("destination_url", stripQuery(playUrl));
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	private void reportCompletion() {
		if (released) {
			return;
		}
		if (localPlay || playUrl == null) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "40");
		if (playInfo == null) {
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

		params.put("load_start_point", loadStartPoint + "");
		if (isM3u8) {
			// For HLS, a zero position at completion falls back to loadStartPoint before the
			// 10-second window is added and capped at the duration.
			long currentPosition = getCurrentPosition();
			if (currentPosition == 0) {
				currentPosition = loadStartPoint;
			}
			long endPoint = currentPosition + 10000;

			params.put("load_end_point", "" + (endPoint > duration ? duration : endPoint));
		} else {
			params.put("load_end_point", (duration * bufferPercent / 100) + "");
		}
		params.put("video_duration", duration + "");
		params.put("retry", 0 + "");
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");

		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	private void reportHeartbeat() {
		if (released) {
			return;
		}
		// Runs on the timer thread every 10 seconds. Local play is filtered out by startHeartbeat
		// rather than here, and any exception, such as a failed position read, is only logged.
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("stage", "77");
			if (playInfo == null) {
				params.put("upid", "");
			} else {
				params.put("upid", playInfo.getUpid());
			}
			params.put("userid", userId);
			params.put("videoid", videoId);
			params.put("play_position", "" + getCurrentPosition());
			params.put("video_duration", "" + duration);
			params.put("time", currentTimestamp());
			params.put("random", getRandomNumber());
			params.put("terminal_type", "10");
			String urlString = "https://m-flare.bokecc.com/flash/playlog?"
					+ HttpUtil.createQueryString(params);
			HttpUtil.sendAnalyse(urlString);
		} catch (Exception e) {
			Log.e("sdk", "77" + e.getMessage());
		}
	}

	private String stripQuery(String url) {
		// Drops everything from the first question mark, so a/b.mp4?t=1 becomes a/b.mp4.
		return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
	}

	@Override
	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
		// Each setter keeps only the caller listener and registers a fresh forwarder, so
		// bookkeeping runs for every event.
		super.setOnBufferingUpdateListener(new BufferingForwarder());
	}

	@Override
	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
		super.setOnCompletionListener(new CompletionForwarder());
	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
		super.setOnInfoListener(new InfoForwarder());
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
		// The forwarder is also kept for notifyError.
		errorForwarder = new ErrorForwarder();
		super.setOnErrorListener(errorForwarder);
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
		super.setOnPreparedListener(new PreparedForwarder());
	}

	@Override
	public void setOnSeekCompleteListener(
			MediaPlayer.OnSeekCompleteListener listener) {
		seekListener = listener;
		super.setOnSeekCompleteListener(new SeekCompleteForwarder());
	}

	@Override
	public void prepare() throws IllegalStateException, IOException {
		// Order of checks: a DRM file first, then a network video by id on the loader thread,
		// otherwise the base player with local play on. The network path returns before anything
		// is prepared; setSourceAndPrepare later calls the base prepare on the loader thread.
		this.asyncPrepare = false;
		if (localPath != null) {
			prepareDrmLocal(false);
		} else if (videoId != null) {
			startPlayInfoThread();
		} else {
			localPlay = true;
			Log.i("DWMediaPlayer", "local play.");
			super.prepare();
		}
	}
	/**
	 * Time of the last base prepareAsync, used for video_ready_time in the play start report.
	 */
	long prepareAsyncTime=0;
	@Override
	public void prepareAsync() throws IllegalStateException {
		asyncPrepare = true;
		// Resets render and buffering tracking and marks the prepare start for the timing reports.
		renderStarted = false;
		bufferStartTime = null;
		prepareStartTime = System.currentTimeMillis();
		if (localPath != null) {
			try {
				prepareDrmLocal(false);
			} catch (IOException e) {
				// DRM setup I/O errors are only logged, because prepareAsync declares no
				// IOException.
				Log.e("DWMediaPlayer error", e.getMessage());
			}
		} else if (videoId != null) {
			startPlayInfoThread();
		} else {
			localPlay = true;
			Log.i("DWMediaPlayer", "local play.");
			super.prepareAsync();
		}
	}

	@Override
	public void start() throws IllegalStateException {
		// A start after a pause sends the resume report with type 1. onReplay runs on every start
		// but restarts the heartbeat only after a finish.
		if (paused) {
			reportPauseResume(1);
			paused = false;
		}
		onReplay();
		super.start();
	}

	@Override
	public void pause() throws IllegalStateException {
		paused = true;
		// The pause action and the type 0 report go out before the base pause.
		reportAction("pause");
		reportPauseResume(0);
		super.pause();
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {
		seekRequestTime = System.currentTimeMillis();
		try {
			// Captures the position before the seek; a failed read keeps the previous value.
			positionBeforeSeek = getCurrentPosition();
		} catch (Exception e) {
		}
		seekTargetPosition = msec;
		super.seekTo(msec);
	}


	@Override
	public void stop() {
		super.stop();
		// Cancelling the loader and clearing definitionMap and localPath make the next prepare
		// fetch play info again.
		if (playInfoTask != null) {
			playInfoTask.cancel();
		}
		prepared = false;
		cancelReportTask();
		cancelSeekDrag();
		localPath = null;
		definitionMap = null;
	}

	@Override
	public void release() {
		// released is set first, so reports from callbacks or timer tasks still running return
		// early; clearListeners also cancels the timer.
		released = true;
		if (playInfoTask != null) {
			playInfoTask.cancel();
		}
		clearListeners();
		super.release();
	}


	private void setPriority(Integer priority) {
	    this.priority = priority;
	}

    private void prepareDrmLocal(boolean cancelled) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        // Rewrites localPath into a local server URL whose url parameter is the URL-encoded file
        // path, then prepares that URL.
        if (drmServerPort == -1) {
            return;
        }
        // 本地服务器测试
        checkDrmServer();
        String url = "http://127.0.0.1:" + drmServerPort + "/?";
        url = url.concat("url=").concat(HttpUtil.urlEncode(localPath));
        localPath = url;


        setSourceAndPrepare(url, cancelled);
    }

	private void startPlayInfoThread() {
		// Each call replaces playInfoTask with a new task on its own thread.
		playInfoTask = new PlayInfoTask();
		loadThread = new Thread(playInfoTask);
		loadThread.start();
	}


	private void setSourceAndPrepare(String url, boolean cancelled)
			throws java.lang.IllegalStateException, IOException {
		if (cancelled) {
			return;
		}
		// Non-HLS sources get a background HEAD request for their byte size.
		if (!isM3u8) {
			sendHeadRequest();
		}
		// customId is added to the query. For a local server URL it is encoded again as part of
		// the url parameter, and only when that URL contains version; for other URLs it is joined
		// with an ampersand or a question mark as needed.
		if (!TextUtils.isEmpty(customId)){
			if(url.contains("127.0.0.1")){
				if(url.contains("version")){
					url=url+URLEncoder.encode("&custom_id="+URLEncoder.encode(customId));
				}
			}else{
				if(url.contains("?"))
					url=url+"&custom_id="+URLEncoder.encode(customId);
				else
					url=url+"?custom_id="+URLEncoder.encode(customId);
			}
		}
		super.setDataSource(context, Uri.parse(url));
		// With asyncPrepare set, the base prepareAsync runs and its start time is stored;
		// otherwise the base prepare blocks the calling thread.
		if (asyncPrepare) {
			prepareAsyncTime=System.currentTimeMillis();
			super.prepareAsync();
		} else {
			super.prepare();
		}
	}

	private void sendHeadRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The thread reads playUrl when it runs, not the URL given to
					// setSourceAndPrepare. Redirects are not followed, and any failure leaves
					// contentLength as it was.
					URL url = new URL(playUrl);
					HttpURLConnection conn = SSLClient.getUrlConnection(playUrl,url);

					conn.setRequestMethod("HEAD");
					conn.setInstanceFollowRedirects(false);
					conn.connect();
					contentLength = conn.getContentLength();
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	private boolean notifyError(ErrorCode ec) {
		if (errorForwarder == null) {
			return false;
		} else {
			// Sends an SDK error code through ErrorForwarder with extra -1, so it is flagged and
			// reported like a player error.
			return errorForwarder.onError(this, ec.Value(), -1);
		}
	}

	private void reportFirstBufferFull() {
		if (released) {
			return;
		}
		if (localPlay || isM3u8) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", userId);
		params.put("vid", videoId);
		params.put("time", (System.currentTimeMillis() - prepareStartTime) + "");
		// Skipped when the buffered byte estimate is 0, for example before the HEAD response has
		// arrived.
		if (getBufferedSize() == 0) {
			return;
		}
		params.put("bufferedsize", getBufferedSize() + "");
		params.put("duration", duration + "");
		params.put("group", "1000");
		params.put("domain", "https://union.bokecc.com");
		params.put("data", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");
		String urlString = "https://m-click.bokecc.com/flash/firstbufferfull?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	private long getBufferedSize() {
		// Byte size times percent over 100, computed in long: 8,000,000 bytes at 25% gives
		// 2,000,000.
		return (long) contentLength * bufferPercent / 100;
	}

	private void onReplay() {
		// Only a start or seek after a finish counts as a replay; it restarts the heartbeat and
		// sends the replay action.
		if (finished) {
			finished = false;
			startHeartbeat();
			reportAction("replay");
		}
	}

	private void startHeartbeat() {
		if (localPlay) {
			return;
		}
		// Any earlier heartbeat is cancelled first, so only one runs; the first beat fires at
		// once, then every 10,000 ms.
		if (reportTask != null) {
			reportTask.cancel();
		}
		reportTask = new TimerTask() {
			@Override
			public void run() {
				reportHeartbeat();
			}
		};
		timer.schedule(reportTask, 0, 10000);
	}

	private void reportPauseResume(int what) {
		if (released) {
			return;
		}
		if (localPlay) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("stage", "35");
		if (playInfo == null) {
			params.put("upid", "");
		} else {
			params.put("upid", playInfo.getUpid());
		}
		params.put("userid", userId);
		params.put("videoid", videoId);
		params.put("type", what + "");
		params.put("time", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");

		String urlString = "https://m-flare.bokecc.com/flash/playlog?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	private void cancelReportTask() {
		if (localPlay) {
			return;
		}
		if (reportTask != null) {
			reportTask.cancel();
		}
	}

	/**
	 * report seek end flag.
	 */
	private void scheduleSeekDrag() {
		cancelSeekDrag();
		seekDragTask = new TimerTask() {

			@Override
			public void run() {
				reportSeekRange();
				// 通过拖动进度条重新播放
				DWMediaPlayer.this.onReplay();
				// 36拖拽是否跳跃
				long now = System.currentTimeMillis();
				// The drag counts as buffered when no buffering has started or the last start is
				// at least a second from now; a start within the last second marks it unbuffered.
				if (bufferStartTime == null
						|| Math.abs(now - bufferStartTime) >= 1000) {
					reportAction("buffereddrag");
				} else {
					reportAction("unbuffereddrag");
				}
			}
		};
		timer.schedule(seekDragTask, 900);
	}

	private void cancelSeekDrag() {
		if (seekDragTask != null) {
			seekDragTask.cancel();
		}
	}

	private void reportAction(String what) {
		if (released) {
			return;
		}
		if (localPlay) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", userId);
		params.put("vid", videoId);
		params.put("action", what);
		params.put("data", currentTimestamp());
		params.put("random", getRandomNumber());
		params.put("terminal_type", "10");

		String urlString = "https://m-click.bokecc.com/flash/playaction?"
				+ HttpUtil.createQueryString(params);
		HttpUtil.sendAnalyse(urlString);
	}

	private void clearListeners() {
		// Drops the context and caller listeners and cancels the shared timer, which stops the
		// heartbeat and seek tasks.
		context = null;
		bufferingListener = null;
		completionListener = null;
		errorListener = null;
		infoListener = null;
		preparedListener = null;
		seekListener = null;
		timer.cancel();
	}

	public void setDRMServerPort(int port) {
		this.drmServerPort = port;
	}

    private void checkDrmServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Probes the local server with a 5-second GET on a new thread. A null result calls
                // the caller error listener directly with MEDIA_ERROR_DRM_LOCAL_SERVER, without
                // the forwarder's flags or reports.
                String result = HttpUtil.retrieve("http://127.0.0.1:" + drmServerPort, 5000, null, HttpUtil.HttpMethod.GET);
                if (result == null) {
                    if (errorListener != null) {
                        errorListener.onError(DWMediaPlayer.this, MEDIA_ERROR_DRM_LOCAL_SERVER, -1);
                    }
                }
            }
        }).start();
    }

	// 设置默认的Listener
	private void initDefaultListeners() {
		this.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
		this.setOnInfoListener(new OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
		this.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});
		this.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
		this.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		});
		this.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});

	}

}

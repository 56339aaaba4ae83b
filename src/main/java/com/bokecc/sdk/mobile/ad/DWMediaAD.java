/*
 * Loads the front ad (type=1) and the pause ad (type=2) on background threads, parses the JSON
 * replies into FrontADInfo or PauseADInfo, and reports each result or error through the listener.
 * Each kind has its own thread and DWADRequest field, so one request of each kind can run at a
 * time, and stopFrontAD or stopPauseAD shuts down the matching request. Listener callbacks run on
 * the worker thread, not on the caller's thread.
 */
package com.bokecc.sdk.mobile.ad;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DWMediaAD {
	private String adUrl = "https://ad-service.example/servlet/mobile/adloader?";
	/**
	 * Holds uid and vid, set once in the constructor and sent with both ad kinds.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private Thread frontThread;
	private Thread pauseThread;
	/**
	 * Volatile so a stop call on another thread sees the request that the worker thread created.
	 */
	private volatile DWADRequest frontRequest;
	private volatile DWADRequest pauseRequest;
	private DWMediaADListener listener;

    /**
     * DWMediaAD构造方法
     * @param listener DWMediaADListener对象
     * @param userId 用户ID
     * @param videoId 视频ID
     */
	public DWMediaAD(DWMediaADListener listener, String userId, String videoId) {
		this.listener = listener;
		this.params.put("uid", userId);
		this.params.put("vid", videoId);
	}

    /**
     * 获取开始广告信息
     */
	public void getFrontAD() {
		// Without a listener no result could be delivered, so no request is started.
		if (this.listener == null) {
			return;
		}

		// A call made while the previous front request is still running is ignored, not queued.
		if (this.frontThread != null && this.frontThread.isAlive()) {
			return;
		}

		this.frontThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The query string that HttpUtil builds from uid and vid is followed by &type=1,
				// which selects the front ad.
				String url = DWMediaAD.this.adUrl + HttpUtil.createQueryString(params) + "&type=1";
				DWMediaAD.this.frontRequest = new DWADRequest();
				// The 5000 ms limit applies to both connecting and reading; no params are needed
				// for GET.
				String info = frontRequest.retrieve(url, 5000, null, HttpUtil.HttpMethod.GET);
				// Null covers network errors, non-200 replies and requests cut off by stopFrontAD.
				if (info == null) {
					DWMediaAD.this.listener.onFrontADError(new DreamwinException(
							ErrorCode.NETWORK_ERROR, "请求接口失败"));
					return;
				}
				FrontADInfo frontAdInfo = null;
				try {
					// Malformed or incomplete JSON becomes a PROCESS_FAIL error; a
					// DreamwinException from the server's result code is passed on unchanged.
					frontAdInfo = new FrontADInfo(info);
				} catch (JSONException e) {
					DWMediaAD.this.listener.onFrontADError(new DreamwinException(
									ErrorCode.PROCESS_FAIL, e.getMessage()));
					return;
				} catch (DreamwinException e) {
					listener.onFrontADError(e);
					return;
				}
				// Called only after the whole reply has parsed.
				listener.onFrontAD(frontAdInfo);
			}
		});
		this.frontThread.start();
	}

    /**
     * 获取暂停广告信息
     */
	public void getPauseAD() {
		if (this.listener == null) {
			return;
		}

		// The pause ad is guarded separately, so it can load while a front ad request is running.
		if (this.pauseThread != null && this.pauseThread.isAlive()) {
			return;
		}

		this.pauseThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// &type=2 selects the pause ad; everything else matches the front ad path.
				String url = DWMediaAD.this.adUrl + HttpUtil.createQueryString(params) + "&type=2";
				DWMediaAD.this.pauseRequest = new DWADRequest();
				String info = pauseRequest.retrieve(url, 5000, null, HttpUtil.HttpMethod.GET);
				if (info == null) {
					DWMediaAD.this.listener.onPauseADError(new DreamwinException(
							ErrorCode.NETWORK_ERROR, "请求接口失败"));
					return;
				}
				PauseADInfo pauseAdInfo = null;
				try {
					pauseAdInfo = new PauseADInfo(info);
				} catch (JSONException e) {
					DWMediaAD.this.listener.onPauseADError(new DreamwinException(
							ErrorCode.PROCESS_FAIL, e.getMessage()));
					return;
				} catch (DreamwinException e) {
					listener.onPauseADError(e);
					return;
				}
				listener.onPauseAD(pauseAdInfo);
			}
		});
		this.pauseThread.start();
	}

    /**
     * 停止开始广告信息的请求
     */
	public void stopFrontAD() {
		// Does nothing if the worker has not created its request yet.
		if (frontRequest != null) {
			frontRequest.stop();
		}
	}

    /**
     * 停止暂停广告信息的请求
     */
	public void stopPauseAD() {
		// Same as stopFrontAD, but for the pause ad request.
		if (pauseRequest != null) {
			pauseRequest.stop();
		}
	}
}

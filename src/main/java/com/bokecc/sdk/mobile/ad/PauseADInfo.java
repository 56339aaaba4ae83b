/*
 * Parses the pause ad reply the same way as the front ad: "response" must have result 1 and
 * contain time, canclick, canskip and an "ad" array, with adid and skiptime optional. A result
 * other than 1 throws DreamwinException carrying the err code, and a missing required key throws
 * JSONException. Each inner AdBean uses the outer adId when it builds its click-statistics URL.
 * The video flag depends only on whether the first material ends in mp4.
 */
package com.bokecc.sdk.mobile.ad;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PauseADInfo {
	/**
	 * Holds 1 after successful construction, since any other result throws.
	 */
	private int result;
	private int time;
	private List<AdBean> ad;
	private int canClick;
	private int canSkip;
	/**
	 * Stays 0 when adid is absent; it still appears in click URLs as "0".
	 */
	private int adId;
	/**
	 * Also 0 when skiptime is missing, because optInt defaults to 0.
	 */
	private int skipTime = 0;
	/**
	 * Stays false if the ad array is empty.
	 */
	private boolean video;

    /**
     * 暂停广告返回信息的构造函数
     * @param info 暂停广告返回信息的JSON字符串
     */
	public PauseADInfo(String info) throws JSONException, DreamwinException {
		// Allocated first, so getAd returns an empty list rather than null.
		this.ad = new ArrayList<PauseADInfo.AdBean>();
		if (info == null) {
			throw new DreamwinException(ErrorCode.NETWORK_ERROR, "网络请求失败");
		}
		JSONObject obj = new JSONObject(info);
		JSONObject response = obj.getJSONObject("response");
		this.result = response.getInt("result");
		if (result != 1) {
			// For example, result 0 with err 12 throws PROCESS_FAIL with message "12".
			throw new DreamwinException(ErrorCode.PROCESS_FAIL, "" + response.getInt("err"));
		}
		if (response.has("adid")) {
			this.adId = response.getInt("adid");
		}
		// time, canclick and canskip must be present, or JSONException is thrown.
		this.time = response.getInt("time");
		this.canClick = response.getInt("canclick");
		this.canSkip = response.getInt("canskip");
		this.skipTime = response.optInt("skiptime");
		JSONArray adArr = response.getJSONArray("ad");
		for (int i = 0; i < adArr.length(); i++) {
			// Each element is read as text and parsed again by AdBean; one bad element makes the
			// whole constructor fail.
			ad.add(new AdBean(adArr.getString(i)));
		}
		if (ad.size() > 0) {
			// Only the first ad decides the flag; the suffix check is case-sensitive.
			if (ad.get(0).getMaterial().endsWith("mp4")) {
				video = true;
			} else {
				video = false;
			}
		}
	}

	/**
	 * 是否是视频广告
	 * @return 布尔参数
	 */
	public boolean isVideo() {
		return video;
	}

    /**
     * 获取广告素材列表
     * @return 广告素材对象列表
     */
	public List<AdBean> getAd() {
		// Callers receive the live list, so changes they make are visible here.
		return this.ad;
	}

    /**
     * 是否可以点击
     * @return 广告是否可以点击的标志
     */
	public int getCanclick() {
		return this.canClick;
	}

    /**
     * 是否可以跳过
     * @return 广告是否可以跳过的标志
     */
	public int getCanskip() {
		return this.canSkip;
	}

    /**
     * 获取暂停广告跳过时间
     * @return 跳过时间
     */
	public int getSkipTime() {
		return this.skipTime;
	}

    /**
     * 获取返回结果
     * @return 返回结果
     */
	public int getResult() {
		return this.result;
	}

    /**
     * 获取暂停广告时间
     * @return 暂停广告时间
     */
	public int getTime() {
		return this.time;
	}

	/**
	 * 设置广告素材列表
	 * @param ad 广告素材列表
	 */
	public void setAd(List<AdBean> ad) {
		this.ad = ad;
	}

    /**
     * 设置是否可以点击
     * @param canclick 是否可以点击
     */
	public void setCanclick(int canclick) {
		this.canClick = canclick;
	}

    /**
     * 设置是否可以跳过
     * @param canskip 是否可以跳过
     */
	public void setCanskip(int canskip) {
		this.canSkip = canskip;
	}

    /**
     * 设置返回结果
     * @param result 返回结果
     */
	public void setResult(int result) {
		this.result = result;
	}

    /**
     * 设置暂停广告跳过时间
     * @param skipTime 暂停广告跳过时间
     */
	public void setSkipTime(int skipTime) {
		this.skipTime = skipTime;
	}

    /**
     * 设置暂停广告时间
     * @param time 暂停广告时间
     */
	public void setTime(int time) {
		this.time = time;
	}

    /**
     * 设置是否是视频广告
     * @param video 是否是视频广告
     */
	public void setVideo(boolean video) {
		this.video = video;
	}

    /**
     * 广告类
     * material：广告素材
     * clickurl：广告点击跳转地址
     */
	public class AdBean {
		/**
		 * Holds the value returned by HttpUtil.getHttpsUrl, not the raw JSON value.
		 */
		private String material;
		private String clickUrl;
		/**
		 * Defaults to 0 when materialid is missing.
		 */
		private int materialId;
		private String clickStatsUrl = "https://ad-service.example/servlet/mobile/clickstats?";

		public AdBean(String info) throws JSONException {
			JSONObject obj = new JSONObject(info);
			this.material = HttpUtil.getHttpsUrl(obj.getString("material"));
			this.clickUrl = obj.getString("clickurl");
			if (obj.has("materialid")) {
				this.materialId = obj.getInt("materialid");
			}
		}

		private String buildClickUrl() {
			// A null or empty clickUrl yields "", so callers can test for an empty result.
			if (TextUtils.isEmpty(clickUrl)) {
				return "";
			}
			Map<String, String> params = new HashMap<String, String>();
			// adId is read from the enclosing PauseADInfo at call time, together with clickurl and
			// materialid.
			params.put("adid", "" + adId);
			params.put("clickurl", clickUrl);
			params.put("materialid", "" + materialId);
			return clickStatsUrl + HttpUtil.createQueryString(params);
		}

        /**
         * 获取点击跳转地址
         * @return 点击跳转地址
         */
		public String getClickurl() {
			// Built fresh each time from the current fields rather than cached.
			return buildClickUrl();
		}

        /**
         * 获取素材地址
         * @return 素材地址
         */
		public String getMaterial() {
			return this.material;
		}

        /**
         * 设置点击跳转地址
         * @param clickurl 点击跳转地址
         */
		public void setClickurl(String clickurl) {
			this.clickUrl = clickurl;
		}

        /**
         * 设置素材地址
         * @param material 素材地址
         */
		public void setMaterial(String material) {
			this.material = material;
		}
	}
}

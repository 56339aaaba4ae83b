/*
 * Parses the front ad reply: a JSON object whose "response" holds result, err, adid, time,
 * canclick, canskip, skiptime and an "ad" array. The constructor throws DreamwinException when
 * result is not 1 and JSONException when a required key is missing. Each array element becomes an
 * inner AdBean, which reads the outer adId to build its click-statistics URL. The video flag comes
 * from the first material's suffix.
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

public class FrontADInfo {
	/**
	 * Holds 1 once the constructor returns, because any other value throws.
	 */
	private int result;
	private int time;
	private List<AdBean> ad;
	/**
	 * Stays 0 when the reply has no adid; AdBean click URLs include it.
	 */
	private int adId;
	private int canClick;
	private int canSkip;
	/**
	 * optInt also gives 0 when skiptime is absent.
	 */
	private int skipTime = 0;
	/**
	 * Stays false when the ad list is empty.
	 */
	private boolean video;

    /**
     * 开始广告返回信息的构造函数
     * @param info 开始广告返回信息的JSON字符串
     */
	public FrontADInfo(String info) throws JSONException, DreamwinException {
		// The list is created before any check, so getAd is never null even on objects built
		// before a failure.
		this.ad = new ArrayList<FrontADInfo.AdBean>();
		if (info == null) {
			throw new DreamwinException(ErrorCode.NETWORK_ERROR, "网络请求失败");
		}
		JSONObject obj = new JSONObject(info);
		JSONObject response = obj.getJSONObject("response");
		this.result = response.getInt("result");
		if (result != 1) {
			// For example, {"response":{"result":0,"err":5}} throws PROCESS_FAIL with message "5";
			// if err is missing, a JSONException is thrown.
			throw new DreamwinException(ErrorCode.PROCESS_FAIL, "" + response.getInt("err"));
		}
		if (response.has("adid")) {
			this.adId = response.getInt("adid");
		}
		// These three keys are required; a missing one throws JSONException.
		this.time = response.getInt("time");
		this.canClick = response.getInt("canclick");
		this.canSkip = response.getInt("canskip");
		this.skipTime = response.optInt("skiptime");
		JSONArray adArr = response.getJSONArray("ad");
		for (int i = 0; i < adArr.length(); i++) {
			// getString returns each element as text, which AdBean parses again as a JSON object.
			ad.add(new AdBean(adArr.getString(i)));
		}
		if (ad.size() > 0) {
			// Only the first material is checked, and the match is case-sensitive: ".../a.mp4" is
			// video, ".../a.MP4" is not.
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
		// Returns the internal list, not a copy.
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
	 * 获取返回结果
	 * @return 返回结果
	 */
	public int getResult() {
		return this.result;
	}

	/**
	 * 获取开始广告跳过时间
	 * @return 跳过时间
	 */
	public int getSkipTime() {
		return this.skipTime;
	}

	/**
	 * 获取开始广告时间
	 * @return 开始广告时间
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
	 * 设置开始广告跳过时间
	 * @param skipTime 开始广告跳过时间
	 */
	public void setSkipTime(int skipTime) {
		this.skipTime = skipTime;
	}

	/**
	 * 设置开始广告时间
	 * @param time 开始广告时间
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
		 * Stored after HttpUtil.getHttpsUrl converts it.
		 */
		private String material;
		private String clickUrl;
		/**
		 * Stays 0 when the element has no materialid.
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
			// A null or empty click target gives "" instead of a statistics URL.
			if (TextUtils.isEmpty(clickUrl)) {
				return "";
			}
			Map<String, String> params = new HashMap<String, String>();
			// For example, adid 7, materialid 3 and the original clickurl are encoded by HttpUtil
			// and appended to clickStatsUrl.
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
			// Rebuilt on each call, so a later setClickurl takes effect.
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

package com.bokecc.sdk.mobile.ad;

import com.bokecc.sdk.mobile.exception.DreamwinException;

/**
 * Methods are called on a DWMediaAD worker thread, not on the thread that started the request.
 */
public interface DWMediaADListener {
    /**
     * 开始广告回调接口
     * @param frontADInfo 开始广告信息
     */
	void onFrontAD(FrontADInfo frontADInfo);

    /**
     * 开始广告加载失败回调接口
     * @param e DreamwinException异常
     */
	void onFrontADError(DreamwinException e);

    /**
     * 暂停广告信息回调接口
     * @param pauseADInfo 暂停广告对象
     */
	void onPauseAD(PauseADInfo pauseADInfo);

    /**
     * 暂停广告加载失败回调接口
     * @param e DreamwinException异常
     */
	void onPauseADError(DreamwinException e);
}

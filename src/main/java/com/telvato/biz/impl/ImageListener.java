/*
 * Listener for a download result: onSuccess receives a TrackInfo, and onError receives a code and
 * a message.
 */
package com.telvato.biz.impl;

import com.telvato.model.track.TrackInfo;

public interface  ImageListener
{

	/**
	 * 请求成功回调
	 * 
	 * @param result
	 *            返回的数据
	 */
	public abstract void onSuccess(TrackInfo result);

	public abstract void onError(int code, String errorMsg);
}

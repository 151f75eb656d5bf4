package com.telvato.biz.impl;

import com.telvato.model.track.TrackInfo;

/**
 * 封装获取图片的请求，通过ImageTarget进行回调
 * 
 */
public final class ImageRequest 
{
	final UserInfoManager2 manager;
	TrackInfo mediaInfo;
	/**
	 * key is the image URL, per the constructor docs. target receives the callback for this
	 * request.
	 */
	String key;
	ImageTarget target;
	/**
	 * 
	 * @param mediaInfo 媒体信息
	 * @param target 回调执行对象
	 * @param key Url
	 */
	public ImageRequest(UserInfoManager2 manager,TrackInfo mediaInfo,ImageTarget target,String key)
	{
		this.manager = manager;
		this.mediaInfo = mediaInfo;
		this.key = key;
		this.target = target;
	}
}

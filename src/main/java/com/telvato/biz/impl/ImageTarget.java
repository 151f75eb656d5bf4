/*
 * Base for callbacks that receive a finished ImageRequest, each bound to one TextView.
 */
package com.telvato.biz.impl;

import android.widget.TextView;

public abstract class ImageTarget 
{
	final UserInfoManager2 manager;
	TextView view;
	/**
	 * 绑定ImageTarget到DeviceInfoManager对象和UI中的一个视图
	 */
	public ImageTarget(UserInfoManager2 manager,TextView view)
	{
		this.manager = manager;
		this.view = view;
	}
	public abstract void 	onImageLoaded(ImageRequest request);
}

/*
 * Callback that receives the ImageLoadRequest whose bitmap is ready.
 */
package com.telvato.biz.impl;

//图片接收回调
public abstract interface BitmapReadyCallback
{

	public abstract void onBitmapReady(ImageLoadRequest loadRequest);
}

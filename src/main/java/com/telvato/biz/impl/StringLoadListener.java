/*
 * Listener for a string result: onSuccess receives the value, and onError receives a code and a
 * message.
 */
package com.telvato.biz.impl;

public interface  StringLoadListener
{

	/**
	 * 请求成功回调
	 * 
	 * @param result
	 *            返回的数据
	 */
	public abstract void onSuccess(String result);

	public abstract void onError(int code, String errorMsg);
}

/*
 * Receives a failed download's error code and message.
 */
package com.telvato.biz.impl;

public interface ErrorListener 
{
	public void onError(int errcode, String desc);
}

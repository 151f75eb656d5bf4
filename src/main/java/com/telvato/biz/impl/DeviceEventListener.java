/*
 * Callback for three device events, one carrying an int argument.
 */
package com.telvato.biz.impl;

public interface DeviceEventListener
{
	public abstract void onRecvAlarm();

	public abstract void onRecvShake();

	public abstract void onRecvLowPower(int paramInt);
}

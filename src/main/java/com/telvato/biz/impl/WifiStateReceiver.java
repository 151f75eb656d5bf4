/*
 * Turns Wi-Fi network-state broadcasts into SoftApConnManager's static wifiConnected flag.
 * CONNECTED sets the flag only when the current SSID is the device AP, raw or quoted. DISCONNECTED
 * clears it. DISCONNECTING clears it too and, if it was set, calls stopSend. Other states and
 * actions are ignored.
 */
package com.telvato.biz.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.telvato.server.WawaLog;

final class WifiStateReceiver extends BroadcastReceiver
{
	/**
	 * Must be set before registration, since the CONNECTED and DISCONNECTING branches dereference
	 * it; start() sets it first.
	 */
	SoftApConnManager manager;

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action))
		{
			NetworkInfo netInfo = intent.getParcelableExtra("networkInfo");
			if (netInfo != null) {
				// Only clears the flag and leaves sending on, so the sender loop can still reach
				// its restore branch.
				if (netInfo.getState() == NetworkInfo.State.DISCONNECTED) {
					WawaLog.debug("SoftAPConManager", " wifi状态发生改变！wifi未连接.....");
					if (SoftApConnManager.wifiConnected) {
						SoftApConnManager.wifiConnected = false;
					}
				}
				else if (netInfo.getState() == NetworkInfo.State.CONNECTED)
				{
					WawaLog.debug("SoftAPConManager", " wifi状态发生改变！wifi已连接.....");

					WifiInfo wifiinfo = manager.wifiManager.getConnectionInfo();
					String ssid = wifiinfo.getSSID();
					WawaLog.debug("SoftAPConManager", ssid + " 连接上了！！！");
					if ((ssid != null) && 
							((ssid.equals(SoftApConnManager.apSsid)) || (ssid.equals("\"" + SoftApConnManager.apSsid + "\""))))
					{
						SoftApConnManager.wifiConnected = true;
					}

				}
				else if (netInfo.getState() == NetworkInfo.State.DISCONNECTING) {
					WawaLog.debug("SoftAPConManager", " wifi状态发生改变！wifi正在断开.....");

					// stopSend clears sending, so the sender loop ends at its top check without
					// passing through its restore branch.
					if (SoftApConnManager.wifiConnected) {
						SoftApConnManager.wifiConnected = false;
						manager.stopSend();
					}
				}
			}
		}
	}
}

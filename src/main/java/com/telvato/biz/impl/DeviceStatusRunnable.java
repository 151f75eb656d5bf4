/*
 * Refreshes GroupManager's set of online toys from the server for the current user and group. A
 * reply whose errcode is non-zero, or that fails to parse, clears the whole set, while a null
 * reply leaves it untouched. Each listed device is added when its status is "online" and removed
 * for any other status. Devices that are not in the reply keep their previous state.
 */
package com.telvato.biz.impl;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.server.ServerApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeviceStatusRunnable implements Runnable
{
	final ReceiveMsgManager manager;

	DeviceStatusRunnable(ReceiveMsgManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run() {
		String str = GroupManager.getInstance().getGroupId();
		ServerApi.getInstance(DemoApplication.applicationContext);
		String response = ServerApi.checkDeviceOnline2(DemoApplication.getInstance().getUserName(), str);
		try {
			if (response != null) {
				JSONObject json = new JSONObject(response);
				if (json.getInt("errcode") != 0)
				{
					GroupManager.getInstance().clearOnlineToys();
					return;
				}
				JSONArray devices = json.getJSONArray("devices");
				for (int i = 0; i < devices.length(); i++) {
					JSONObject deviceJSONObject = devices.getJSONObject(i);
					String sDeviceid = deviceJSONObject.getString("deviceid");
					if ("online".equals(deviceJSONObject.getString("status")))
						GroupManager.getInstance().addOnlineToy(sDeviceid);
					else
						GroupManager.getInstance().removeOnlineToy(sDeviceid);
				}
			}
		} catch (JSONException e) {
			GroupManager.getInstance().clearOnlineToys();
			e.printStackTrace();
		}
	}
}

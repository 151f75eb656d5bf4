package com.telvato.biz.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config payload sent to the device.
 */
final class SoftApConfig
{
	public String ssid;
	public String pwd;
	int uid;
	int security;

	public final String toJson()
	{
		JSONObject localJSONObject = new JSONObject();
		try {
		localJSONObject.put("ssid", this.ssid);
		localJSONObject.put("pwd", this.pwd);

		localJSONObject.put("uid", this.uid);

		localJSONObject.put("security", this.security);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return localJSONObject.toString();
	}
}

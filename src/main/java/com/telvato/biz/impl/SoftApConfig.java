/*
 * Carries the network credentials, uid and security type for the device, and serializes them into
 * a JSON object string.
 */
package com.telvato.biz.impl;

import org.json.JSONException;
import org.json.JSONObject;

final class SoftApConfig
{
	public String ssid;
	public String pwd;
	int uid;
	int security;

	public final String toJson()
	{
		JSONObject json = new JSONObject();
		try {
		// org.json drops a key whose value is null, so a null ssid or pwd is left out of the JSON.
		json.put("ssid", this.ssid);
		json.put("pwd", this.pwd);

		json.put("uid", this.uid);

		json.put("security", this.security);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}
}

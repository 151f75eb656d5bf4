/*
 * Builds a signed service request for the current user and a given device. The constructor stamps
 * server time and copies it into cid; setters can replace cid, category or timestamp before toJson
 * runs, which signs user name, device id and timestamp and writes the JSON body.
 */
package com.telvato.auth.request;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceKeyRequest {
	private String userName;
	private String deviceId;
	private long timestamp;
	private String authToken;
	private String info;
	private int serviceKey;
	private int category;
	private long cid;

	public ServiceKeyRequest(final String info, final int serviceKey, final String deviceId) {
		this.info = info;
		this.serviceKey = serviceKey;
		this.timestamp = TimeUtils.getServerTimeMillis();
		// cid starts equal to the timestamp, so a later setTimestamp leaves cid at the original
		// time unless setCid is also called.
		this.cid = this.timestamp;
		this.userName = DemoApplication.getInstance().getUserName();
		this.deviceId = deviceId;
	}

	public final String toJson() {
		JSONObject json = new JSONObject();
		try {
			this.authToken = URLEncoder.encode(CryptoUtil
							.encryptWithDefaultIv(this.userName + this.deviceId + String.valueOf(this.timestamp)),
							"utf-8");
			json.put("username", this.userName);
			json.put("ts", this.timestamp);
			json.put("info", this.info);
			json.put("auth", this.authToken);
			json.put("cid", this.cid);
			// category is sent only for service key 1; for any other key it is left out even if it
			// was set.
			if (this.serviceKey == 1) {
				json.put("category", this.category);
			}
			json.put("deviceid", this.deviceId);
			json.put("servicekey", this.serviceKey);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public final void setCategory(final int category) {
		this.category = category;
	}

	public final void setCid(final long cid) {
		this.cid = cid;
	}

	public final void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}
}

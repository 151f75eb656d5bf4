/*
 * Builds the JSON body for an app authentication call: toJson concatenates user name, app type and
 * timestamp, encrypts that string with CryptoUtil's default-IV routine, URL-encodes the result as
 * the auth token, and writes all four values as JSON fields.
 */
package com.telvato.auth.request;

import com.telvato.config.AppConfig;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppAuthRequest extends BaseSignedRequest {
	/**
	 * 用户名
	 */
	public String userName;
	/**
	 * 业务类型
	 */
	public int appType = 2;
	/**
	 * 时间戳
	 */
	public long timestamp = TimeUtils.getServerTimeMillis();
	/**
	 * 鉴权
	 */
	public String authToken;

	public AppAuthRequest() {
		super();
		signSecret = AppConfig.getAesIv();
	}

	/**
	 * The timestamp is fixed when the object is built, so a reused object signs its original time;
	 * set userName first, or the text null enters the signed string.
	 */
	public final String toJson() {
		StringBuilder builder = new StringBuilder();
		builder.append(userName).append(appType)
				.append(String.valueOf(timestamp));
		try {
			authToken = URLEncoder.encode(CryptoUtil
					.encryptWithDefaultIv(builder.toString().trim()), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject json = new JSONObject();
		try {
			json.put("username", userName);
			json.put("apptype", appType);
			json.put("ts", timestamp);
			json.put("auth", authToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}

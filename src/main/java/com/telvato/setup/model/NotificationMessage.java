/*
 * Builds a message-type JSON notification naming an item, with alarm, media type, LED, mode, token
 * and secret. The constructor reads the mode from AppConfig and copies it into alarm, so both
 * start equal. Afterwards setMode changes only mode, and setAlarm changes only alarm.
 */
package com.telvato.setup.model;

import com.telvato.config.AppConfig;
import com.telvato.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationMessage extends BaseMessage {
	
    private int alarm;
    private int led;
    private int mediaType;
    private String item;
    private int mode;
    private String token;
    private String secret;
    
    public NotificationMessage() {
        // The mode and alarm values set here are overwritten below by the configured model. Only
        // led, mediaType, token, secret and type keep these defaults.
        this.mode = 1;
        this.alarm = 1;
        this.led = 0;
        this.mediaType = 1;
        this.token = "";
        this.secret = "";
        this.type = "message";
        this.timestamp = TimeUtils.getServerTimeMillis();
        this.mode = AppConfig.getMessageModel();
        this.alarm = this.mode;
    }
    
    public final int getMediaType() {
		return mediaType;
	}
    
    public final void setItem(String item) {
		this.item = item;
	}
    
    public final void setMode(int mode) {
		this.mode = mode;
	}

	public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", timestamp);
            jsonObject.put("from", from);
            // item stays null unless setItem was called. JSONObject.put with a null value removes
            // the key, so the output then has no item entry, and likewise no from entry.
            jsonObject.put("item", item);
            jsonObject.put("type", type);
            jsonObject.put("alarm", alarm);
            jsonObject.put("mediatype", mediaType);
            jsonObject.put("led", led);
            jsonObject.put("token", token);
            jsonObject.put("secret", secret);
            jsonObject.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

	public final void setAlarm(int alarm) {
		this.alarm = alarm;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setSecret(String secret) {
		this.secret = secret;
	}
}

/*
 * Builds a controls JSON message for device settings. Every setting starts at -1 and report starts
 * at 0. The mark methods set their flag to 1, and the setters store the caller's value unchanged.
 * toJson writes every field on each call, so any setting left alone goes out as -1.
 */
package com.telvato.setup.model;

import com.telvato.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlsMessage extends BaseMessage {
    /** 声音大小 */
    private int volume;
    private int status;
    /** 聆听开关状态 */
    private int listen;
    private int clean;
    private int reset;
    private int storage;
    private int shake;
    private int lowpower;
    private int autoplay;
    private int light;
    /** 是否要求设备立即进行数据上报 0: 无效  1:要求数据上报*/
    private int report;
    
    

    public ControlsMessage() {
        this.volume = -1;
        this.status = -1;
        this.listen = -1;
        this.clean = -1;
        this.reset = -1;
        this.storage = -1;
        this.shake = -1;
        this.lowpower = -1;
        this.autoplay = -1;
        this.light = -1;
        this.report = 0;
        this.type = "controls";
        // Field initialisers run before this body, so this call replaces the timestamp BaseMessage
        // set a moment earlier.
        this.timestamp = TimeUtils.getServerTimeMillis();
    }
    
    public final void markClean(){
    	this.clean = 1;
    }

    public final void setLight(int light) {
        this.light = light;
    }

    public final void markReset(){
    	this.reset = 1;
    }

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	public final void markStorage(){
		this.storage = 1;
	}

	public final void setStatus(int status) {
		this.status = status;
	}
	

	public final void markReport(){
		this.report = 1;
	}

	public final void setListen(int listen) {
		this.listen = listen;
	}

	/**
	 * Two keys differ from the field names: volume is written as vol and light as bln, and the
	 * timestamp goes out under id. For example, a new message with only markReset() called gives
	 * reset 1, report 0, and -1 for vol, status, listen and every other setting.
	 */
	public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", timestamp);
            jsonObject.put("from", from);
            jsonObject.put("vol", volume);
            jsonObject.put("type", type);
            jsonObject.put("status", status);
            jsonObject.put("listen", listen);
            jsonObject.put("autoplay", autoplay);
            jsonObject.put("clean", clean);
            jsonObject.put("lowpower", lowpower);
            jsonObject.put("report", report);
            jsonObject.put("reset", reset);
            jsonObject.put("shake", shake);
            jsonObject.put("storage", storage);
            jsonObject.put("bln", light);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

	public final void setShake(int shake) {
		this.shake = shake;
	}

	public final void setLowpower(int lowpower) {
		this.lowpower = lowpower;
	}
}

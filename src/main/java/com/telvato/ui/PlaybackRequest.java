/*
 * Builds a JSON object with id, freq, item, mode and time. Each string field starts with a fixed
 * default that its setter can replace before toJson is called.
 */
package com.telvato.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackRequest {
    private String mode = "cancle";
    private String time = "00:00";
    private String freq = "0,0,0,0,0,0,0";
    private String item = "709@mediatype@http://mp3.media.example/xx/635509119140500018.mp3";

    /**
     * Stays 0 when the no-arg constructor is used.
     */
    private int requestId;

    public PlaybackRequest(int id) {
        this.requestId = id;
    }

    public PlaybackRequest() {
    }
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.requestId);
            json.put("freq", this.freq);
            json.put("item", this.item);
            json.put("mode", this.mode);
            json.put("time", this.time);
        } catch(JSONException exception) {
            exception.printStackTrace();
        }
        return json;
    }

    public final void setMode(String mode) {
        this.mode = mode;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setFreq(String freq) {
        this.freq = freq;
    }

    public final void setItem(String item) {
        this.item = item;
    }
}

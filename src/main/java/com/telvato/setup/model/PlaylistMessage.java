/*
 * Builds a playlist JSON message with playback settings and a list of items. Defaults are max 20,
 * cover 2, rate 0, empty path and suffix, and -1 for mode and current until setMode or setCurrent
 * change them.
 */
package com.telvato.setup.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistMessage extends BaseMessage {
	
    private int max;
    private int mode;
    private int cover;
    private int rate;
    private int current;
    private String path;
    private String suffix;
    private List items;
    
    public PlaylistMessage() {
        this.max = 20;
        this.cover = 2;
        this.mode = -1;
        this.rate = 0;
        this.path = "";
        this.suffix = "";
        this.current = -1;
        this.type = "playlist";
    }

    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null list is replaced by an empty one and kept, so the output carries an empty
            // items array when none was set.
            if (items == null) {
				items = new ArrayList();
			}
            jsonObject.put("id", timestamp);
            jsonObject.put("from", from);
            jsonObject.put("mode", mode);
            jsonObject.put("type", type);
            jsonObject.put("cover", cover);
            jsonObject.put("current", current);
            jsonObject.put("max", max);
            jsonObject.put("path", path);
            jsonObject.put("rate", rate);
            jsonObject.put("suffix", suffix);
            // A new JSONArray is built from the list on each call, so edits to the list between
            // calls show up in the next output.
            jsonObject.put("items", new JSONArray(items));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final void setCurrent(int current) {
		this.current = current;
	}
    
    
}

/*
 * Wraps a JSON object holding extra message fields.
 */
package com.telvato.chat;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageExt {

	JSONObject json;
	
	public MessageExt() {
		this.json = new JSONObject();
	}
	
	public MessageExt(String jsonStr) {
		
		// A null or unparsable string leaves json null, which toJsonString then renders as "{}".
		if(jsonStr != null) {
			try {
				this.json = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final String toJsonString() {
		if (json == null) {
			return "{}";
		} else {
			return json.toString();
		}
	}
}

/*
 * A payload holding one media id, stored in JSON under the lowercase key "mediaid". The string
 * constructor reads that key and leaves mediaId null when the key is missing or the string is null
 * or unparsable.
 */
package com.telvato.chat;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class WQPalyDynamicMsgBody extends WQMessageBody {

	String mediaId;
	
	public WQPalyDynamicMsgBody() {
		
	}
	
	public WQPalyDynamicMsgBody(String jsonStr) {
		
		if(jsonStr != null) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				this.mediaId = json.optString("mediaid", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final String serialize() {
		// A null mediaId is dropped by put, giving "{}"; after setMediaId("m1") the result is
		// {"mediaid":"m1"}.
		JSONObject json = new JSONObject();
		try {
			json.put("mediaid", mediaId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public final void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public final String getMediaId() {
		return mediaId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 
	}
}

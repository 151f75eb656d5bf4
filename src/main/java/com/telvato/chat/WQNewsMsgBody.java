/*
 * A news item payload with title, desc, url and picUrl, serialized to and parsed from a JSON
 * object under those same keys.
 */
package com.telvato.chat;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class WQNewsMsgBody extends WQMessageBody{
	String title;
	String desc;
	String url;
	String picUrl;

	public WQNewsMsgBody(){
		
	}
	
	public WQNewsMsgBody(String jsonStr) {

		// Keys absent from the JSON leave their fields null; a null or unparsable string leaves
		// every field null.
		if(jsonStr != null) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				this.title = json.optString("title", null);
				this.desc = json.optString("desc", null);
				this.url = json.optString("url", null);
				this.picUrl = json.optString("picUrl", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final String serialize() {
		// JSONObject.put with a null value removes the key, so unset fields are left out. For
		// example, with only title "A" set the result is {"title":"A"}, which parses back to the
		// same fields.
		JSONObject json = new JSONObject();
		try {
			json.put("title", title);
			json.put("desc", desc);
			json.put("picUrl", picUrl);
			json.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final String getDesc() {
		return desc;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public final String getPicUrl() {
		return picUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}

/*
 * Builds a clock JSON message that holds three PlaybackRequest entries numbered 1 to 3. toJson
 * writes the timestamp as id, along with from, type and the clocks array. buildClocks creates that
 * array on first use and caches it.
 */
package com.telvato.setup.model;

import com.telvato.ui.PlaybackRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClockMessage extends BaseMessage {

    PlaybackRequest firstClock;
    PlaybackRequest secondClock;
    PlaybackRequest thirdClock;
    private JSONArray clocks;

    public ClockMessage() {
        this.type = "clock";
        this.firstClock = new PlaybackRequest(1);
        this.secondClock = new PlaybackRequest(2);
        this.thirdClock = new PlaybackRequest(3);
    }


    /**
     * The array is built on the first call and reused, so changes made to the clock fields after
     * the first toJson do not appear in later output.
     */
    private JSONArray buildClocks() {
        if (clocks == null) {
            clocks = new JSONArray();
            try {
                clocks.put(0, getFirstClock().toJson());
                // A null slot falls back to a new request with the same number, so each index 0 to
                // 2 gets an entry.
                PlaybackRequest clock = secondClock != null ? secondClock : new PlaybackRequest(2);
                clocks.put(1, clock.toJson());
                clock = thirdClock != null ? thirdClock : new PlaybackRequest(3);
                clocks.put(2, clock.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return clocks;
    }

    public PlaybackRequest getFirstClock() {
        // Returns a new default request numbered 1 when the field is null.
        return firstClock != null ? firstClock : new PlaybackRequest(1);
    }


    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", timestamp);
            jsonObject.put("from", from);
            jsonObject.put("clocks", buildClocks());
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

/*
 * Play state and play history for one device. Construction makes a main-looper handler and posts
 * message 3, which loads stored history on the pool. records maps media id to entry, and recordIds
 * keeps those ids sorted newest first. recordPlay marks the device as playing and schedules
 * message 1 to stop it at the computed end time. It then updates the entry, broadcasts and saves
 * in the background. removeRecord and clearRecords change memory and broadcast before deleting
 * from the store.
 */
package com.telvato.biz.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.activity.ToyPlayHistoryActivity;
import com.telvato.dao.PlayHistoryDao;
import com.telvato.ui.CacheEntry;
import com.telvato.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToyPlaySession {
    Handler handler;
    boolean playing;
    String deviceId;
    String playingMediaId;
    PlayHistoryDao historyStore;
    /**
     * Maps media id to CacheEntry; the history load replaces the whole map with its merged result.
     */
    Map records;
    /**
     * Ids of the entries in records, ordered by recordComparator after each change.
     */
    List recordIds;
    /**
     * Created on the first call to sortRecordIds.
     */
    PlayHistoryComparator recordComparator;

    public ToyPlaySession(String deviceId) {
        playing = false;
        recordComparator = null;
        this.deviceId = deviceId;
        records = new HashMap();
        recordIds = new ArrayList();
        historyStore = new PlayHistoryDao(DemoApplication.applicationContext);
        handler = new Handler(Looper.getMainLooper(), new PlaySessionHandler(this));
        // Posting the message starts the load only once the main looper handles it, after this
        // constructor has returned.
        handler.sendEmptyMessage(3);
    }

    private void saveRecordInBackground(String mediaId, String devId, long playTime) {
        TaskExecutor.getInstance().execute(new PlayHistorySaveTask(this, mediaId, devId, playTime));
    }

    final void sortRecordIds() {
        if(recordComparator == null)
            recordComparator = new PlayHistoryComparator(this);
        // A list with fewer than two ids is left as it is.
        if(recordIds != null && recordIds.size() >= 2)
            Collections.sort(recordIds, recordComparator);
    }

    public final List getRecordIds() {
        return recordIds;
    }

    /**
     * Memory is cleared and the screen notified before the stored history for deviceid is deleted.
     */
    public final synchronized void clearRecords(String deviceid) {
        recordIds.clear();
        records.clear();
        Intent intent = new Intent(ToyPlayHistoryActivity.ACTION_SONGS_FINISHED);
        DemoApplication.applicationContext.sendBroadcast(intent);
        historyStore.clearAllPlayHistory(deviceid);
    }

    public final synchronized void removeRecord(String mediaId, String deviceid) {
        // List.remove(Object) removes the id by value, not by index.
        recordIds.remove(mediaId);
        records.remove(mediaId);
        Intent intent = new Intent(ToyPlayHistoryActivity.ACTION_SONGS_FINISHED);
        DemoApplication.applicationContext.sendBroadcast(intent);
        historyStore.deletePlayHistory(mediaId, deviceid);
    }

    public final void recordPlay(String mediaId, String deviceid, int progressPercent, long playTime, int durationSeconds) {
        // Plays reported for another device, or with a null id, are ignored.
        if(deviceid != null && deviceid.equals(deviceId)) {
            CacheEntry record;
            long elapsed = TimeUtils.getServerTimeMillis() - playTime;
            // remaining play time in milliseconds
            long remaining = durationSeconds * 1000 * (100 - progressPercent) / 100 - elapsed;
            // Example: a 200 s track at 25% progress started 30 s ago gives 200000*75/100 = 150000
            // ms, minus 30000 elapsed, which is 120000 ms, so the stop is scheduled 120 s ahead. A
            // play that should already have ended changes nothing, not even history.
            if(remaining >= 1L) {
                playing = true;
                playingMediaId = mediaId;
                // Clearing the earlier stop message leaves only the stop for this latest play
                // pending.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, remaining);
                Intent intent = new Intent("com.telvato.parent.update_toy_playstatus");
                intent.putExtra("deviceid", deviceid);
                DemoApplication.applicationContext.sendBroadcast(intent);
                // Known media id: update its entry in place; otherwise add one. Both paths resort,
                // notify the history screen and persist in the background.
                if(recordIds.contains(mediaId)) {
                    record = (CacheEntry)records.get(mediaId);
                    record.setDeviceId(deviceId);
                    record.setPlayTime(playTime);
                    sortRecordIds();
                    intent = new Intent(ToyPlayHistoryActivity.ACTION_SONGS_FINISHED);
                    DemoApplication.applicationContext.sendBroadcast(intent);
                    saveRecordInBackground(mediaId, deviceId, playTime);
                } else {
                    record = new CacheEntry();
                    record.setDeviceId(deviceId);
                    record.setMediaId(mediaId);
                    record.setPlayTime(playTime);
                    recordIds.add(mediaId);
                    records.put(mediaId, record);
                    sortRecordIds();
                    intent = new Intent(ToyPlayHistoryActivity.ACTION_SONGS_FINISHED);
                    DemoApplication.applicationContext.sendBroadcast(intent);
                    saveRecordInBackground(mediaId, deviceId, playTime);
                }

            }
        }
    }

    public final boolean isPlaying() {
        return playing;
    }

    /**
     * Keeps the last played id even after stopPlaying.
     */
    public final String getPlayingMediaId() {
        return playingMediaId;
    }

    /**
     * Broadcasts only when playing changes from true, so repeated stops send no extra status
     * broadcasts.
     */
    public final void stopPlaying() {
        if(playing) {
            playing = false;
            Intent intent = new Intent("com.telvato.parent.update_toy_playstatus");
            intent.putExtra("deviceid", deviceId);
            DemoApplication.applicationContext.sendBroadcast(intent);
        }
    }
}

/*
 * Runnable that delivers one fetched UserProfile to every request in a batch. Each non-null
 * request gets the shared profile written into its songInfo field before its listener is called,
 * so the listener always sees the new data. Requests are handled in list order, and null entries
 * are skipped without being notified.
 */
package com.telvato.biz.impl;

import com.telvato.ui.UserProfile;

import java.util.Iterator;

final class SongInfoUpdateTask implements Runnable { // 获取歌曲信息的回调使用

    private final SongInfoRequestBatch batch;
    final SongsInfoManager manager;
    private final UserProfile songInfo;

    SongInfoUpdateTask(SongsInfoManager songsinfomanager, SongInfoRequestBatch songinforequestbatch, UserProfile userprofile) {
        manager = songsinfomanager;
        batch = songinforequestbatch;
        songInfo = userprofile;
    }

    @Override
    public final void run() {

        Iterator<SongInfoRequest> iterator = batch.requests.iterator();
        do {
            if (!iterator.hasNext())
                return;
            SongInfoRequest songinforequest = iterator.next();
            if (songinforequest != null) {
                // The same profile object is shared by all requests in the batch.
                songinforequest.songInfo = songInfo;
                songinforequest.listener.onSongInfoUpdated(songinforequest);
            }
        } while (true);
    }
}

/*
 * Holds one song lookup: the id to fetch and the callback that receives the result.
 * SongInfoLoadTask reads both fields.
 */
package com.telvato.biz.impl;

public final class SongInfoTask {

    SongInfoCallback callback;
    String songId;
    final SongsInfoManager manager;

    public SongInfoTask(SongsInfoManager songsinfomanager, String songId,
            SongInfoCallback songinfocallback) {
        super();
        manager = songsinfomanager;
        this.songId = songId;
        callback = songinfocallback;
    }
}

/*
 * Per-view record of a song lookup. key is the song id, listener is notified, and
 * SongInfoUpdateTask fills songInfo in before that notification.
 */
package com.telvato.biz.impl;

import com.telvato.ui.UserProfile;

public final class SongInfoRequest {

    String key;
    final SongsInfoManager manager;
    SongInfoRequestListener listener;
    /**
     * The constructor does not set text; SongTextUpdater takes a null text to mean "show only the
     * song name".
     */
    String text;
    UserProfile songInfo;

    public SongInfoRequest(SongsInfoManager songsinfomanager, SongInfoRequestListener songinforequestlistener, String songId, UserProfile songInfo) {
        manager = songsinfomanager;
        listener = songinforequestlistener;
        key = songId;
        this.songInfo = songInfo;
    }
}

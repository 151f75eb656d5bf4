/*
 * Passes each song info result on to the manager's onGetInfoSuccess, so a SongInfoTask created
 * with this adapter reports its result through the manager.
 */
package com.telvato.biz.impl;

import com.telvato.ui.UserProfile;

final class SongInfoCallbackAdapter implements SongInfoCallback {

    final SongsInfoManager manager;

    SongInfoCallbackAdapter(SongsInfoManager songsinfomanager) {
        manager = songsinfomanager;
    }

    @Override
    public final void onInfoReceived(String songId, UserProfile songInfo) {
        manager.onGetInfoSuccess(songId, songInfo);
    }
}

/*
 * Callback that receives a song id and the UserProfile loaded for it.
 */
package com.telvato.biz.impl;

import com.telvato.ui.UserProfile;

public interface SongInfoCallback {

	void onInfoReceived(String songId, UserProfile songInfo);
}

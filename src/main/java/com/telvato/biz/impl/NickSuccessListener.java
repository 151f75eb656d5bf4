/*
 * Completes a nick lookup. It caches the user model under the id, sends message 3 carrying the id
 * to the main-looper handler, then removes the pending nick job and notifies its bindings with the
 * model. Because the cache is filled first, later displayNick calls take the cached path.
 */
package com.telvato.biz.impl;

import android.os.Message;

import com.telvato.model.track.TrackMeta;
import com.telvato.server.WawaLog;

final class NickSuccessListener implements ResponseCallback {
	NickSuccessListener(UserInfoManager manager, String userId) {
		this.manager = manager;
		this.userId = userId;
	}

	final UserInfoManager manager;
	private final String userId;

	@Override
	public final void onSuccess(TrackMeta user) {
		WawaLog.debug("nick","GetUserinfoJobSuccessListener onResponse()");
		WawaLog.info("nick",  "onGetUserinfoSuccess():user=" + this.userId
				+ " name=" + user.getNick());
		manager.userInfoCache.put(this.userId, user);
		Message message = Message.obtain();
		message.what = 3;
		message.obj = this.userId;
		manager.mainHandler.sendMessage(message);
		SendBatch nickJob = (SendBatch) manager.nickJobs
				.remove(this.userId);
		if (nickJob != null) {
			nickJob.response = user;
			manager.notifyNickJob(nickJob);
		}
	}
}

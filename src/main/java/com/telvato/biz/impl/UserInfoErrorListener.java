/*
 * Handles a failed nick lookup. It removes the pending nick job and also ends any head job for the
 * same user, since LoadHeadTask cannot run without cached info. It then notifies the nick
 * bindings, with the error code stored in the job's retryCount field.
 */
package com.telvato.biz.impl;

import com.telvato.server.WawaLog;

final class UserInfoErrorListener implements StatusCallback {
	UserInfoErrorListener(UserInfoManager manager, String userId) {
		this.manager = manager;
		this.userId = userId;
	}

	final UserInfoManager manager;
	private final String userId;

	@Override
	public final void onError2(int code, String message) {
		WawaLog.debug("nick", "GetUserinfoJobErrorListener onError()");
		WawaLog.info("UserInfoBizImpl",
				"onGetUserinfoError():user=" + this.userId);
		SendBatch nickJob = (SendBatch) manager.nickJobs
				.remove(userId);
		if (manager.headJobs.containsKey(this.userId)) {
			manager.onHeadError(this.userId);
		}
		if (nickJob != null) {
			nickJob.retryCount = code;
			manager.notifyNickJob(nickJob);
		}
	}
}

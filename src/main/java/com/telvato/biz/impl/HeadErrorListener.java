/*
 * Adapts an ErrorCallback so that any fetch error for the bound user ends that user's head job
 * through onHeadError, ignoring the code and message.
 */
package com.telvato.biz.impl;

final class HeadErrorListener implements ErrorCallback {
	HeadErrorListener(UserInfoManager manager, String userId) {
		this.manager = manager;
		this.userId = userId;
	}

	final UserInfoManager manager;
	private final String userId;

	@Override
	public final void onError(int code, String message) {
		this.manager.onHeadError(this.userId);
	}
}

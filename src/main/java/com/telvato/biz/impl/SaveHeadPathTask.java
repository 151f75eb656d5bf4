/*
 * Persists a user's local head image path to the database; saveHeadPath hands this task to the
 * task executor.
 */
package com.telvato.biz.impl;

final class SaveHeadPathTask implements Runnable {
	SaveHeadPathTask(UserInfoManager manager, String userId,
			String headPath) {
		this.manager = manager;
		this.userId = userId;
		this.headPath = headPath;
	}

	final UserInfoManager manager;
	private final String userId;
	private final String headPath;

	@Override
	public final void run() {
			this.manager.userDao.updateImgPath(this.userId,headPath);
	}
}

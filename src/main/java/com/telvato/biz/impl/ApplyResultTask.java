/*
 * Runnable that copies the nick and image URL of a TrackInfo into the manager's usersDao, keyed by
 * the result's device id.
 */
package com.telvato.biz.impl;

import com.telvato.model.track.TrackInfo;

final class ApplyResultTask implements Runnable
{

	private final TrackInfo result;
	final UserInfoManager2 manager;

	ApplyResultTask( UserInfoManager2 userManager, TrackInfo trackInfo)
	{
		manager = userManager;
		result = trackInfo;
	}

	@Override
	public final void run()
	{
		String userId = result.getDeviceId();
		String nick = result.getNick();
		String imgUrl = result.getImgUrl();
		// Null fields are skipped, so a result without a nick leaves the stored nick unchanged.
		if(nick != null)
			manager.usersDao.updateNick(userId, nick);
		if(imgUrl != null)
			manager.usersDao.updateImgUrl(userId, imgUrl);
	}

}

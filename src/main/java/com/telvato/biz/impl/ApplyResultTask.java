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
		String info = result.getDeviceId();
		String phone = result.getNick();
		String email = result.getImgUrl();
		if(phone != null)
			manager.usersDao.updateNick(info, phone);
		if(email != null)
			manager.usersDao.updateImgUrl(info, email);
	}

}

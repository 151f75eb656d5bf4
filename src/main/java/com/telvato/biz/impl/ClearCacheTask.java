/*
 * Runnable that stores value as the image path for key, first through the manager's usersDao and
 * then through UserInfoManager2.saveUserHeadImgPath.
 */
package com.telvato.biz.impl;

final class ClearCacheTask implements Runnable
{

	private final String key;
	private final String value;
	final UserInfoManager2 manager;

	ClearCacheTask( UserInfoManager2 userManager, String key, String value)
	{
		manager = userManager;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run()
	{
		manager.usersDao.updateImgPath(key, value);
		UserInfoManager2.saveUserHeadImgPath(key, value);
	}

}

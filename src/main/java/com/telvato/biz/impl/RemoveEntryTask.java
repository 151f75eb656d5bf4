/*
 * Runnable that writes value as the image URL of key through the manager's usersDao.
 */
package com.telvato.biz.impl;

final class RemoveEntryTask implements Runnable
{

	private final String key;
	private final String value;
	final UserInfoManager2 manager;

	RemoveEntryTask( UserInfoManager2 userManager, String key, String value)
	{
		manager = userManager;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run()
	{
		manager.usersDao.updateImgUrl(key, value);
	}

}

/*
 * Runnable that passes key and a float value to the manager's usersDao.updateStorageTotle.
 */
package com.telvato.biz.impl;

final class UpdateFloatTask implements Runnable
{

	private final String key;
	private final float value;
	final UserInfoManager2 manager;

	UpdateFloatTask( UserInfoManager2 userManager, String key, float value)
	{
		manager = userManager;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run()
	{
		manager.usersDao.updateStorageTotle(key, value);
	}

}

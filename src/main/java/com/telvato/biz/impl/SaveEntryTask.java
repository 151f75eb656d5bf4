/*
 * Runnable that writes value as the nick of key through the manager's usersDao.
 */
package com.telvato.biz.impl;

final class SaveEntryTask implements Runnable
{

	private final String key;
	private final String value;
	final UserInfoManager2 manager;

	SaveEntryTask( UserInfoManager2 userManager, String key, String value)
	{
		manager = userManager;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run()
	{
		manager.usersDao.updateNick(key, value);
	}

}

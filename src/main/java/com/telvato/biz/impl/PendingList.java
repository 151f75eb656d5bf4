/*
 * Job list owned by a UserInfoManager2. The package constructor delegates to the private one,
 * which starts the list empty.
 */
package com.telvato.biz.impl;

import java.util.ArrayList;
import java.util.List;

final class PendingList
{
	final UserInfoManager2 manager;
	final List jobs;

	private PendingList( UserInfoManager2 userManager)
	{
		manager = userManager;
		jobs = new ArrayList();
	}

	 PendingList( UserInfoManager2 userManager, byte marker)
	{
		this(userManager);
	}
}

package com.telvato.biz.impl;

import java.util.ArrayList;
import java.util.List;

final class PendingList
{
	final UserInfoManager2 manager;
	final List items;

	private PendingList( UserInfoManager2 userManager)
	{
		manager = userManager;
		items = new ArrayList();
	}

	 PendingList( UserInfoManager2 userManager, byte marker)
	{
		this(userManager);
	}
}

/*
 * Pairs a user id with the StringLoadListener waiting on its string result.
 */
package com.telvato.biz.impl;

final class RequestTicket
{

	StringLoadListener listener;
	String userId;
	final UserInfoManager2 manager;

	public RequestTicket( UserInfoManager2 userManager, String userId, StringLoadListener listener)
	{
		manager = userManager;
		this.listener = listener;
		this.userId = userId;
	}
}

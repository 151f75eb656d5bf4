package com.telvato.biz.impl;

final class RequestTicket
{

	StringLoadListener listener;
	String url;
	final UserInfoManager2 manager;

	public RequestTicket( UserInfoManager2 userManager, String url, StringLoadListener listener)
	{
		manager = userManager;
		this.listener = listener;
		this.url = url;
	}
}

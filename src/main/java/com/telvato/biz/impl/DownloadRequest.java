package com.telvato.biz.impl;

final class DownloadRequest
{

	ImageListener listener;
	String url;
	final UserInfoManager2 manager;

	public DownloadRequest( UserInfoManager2 userManager, String url, ImageListener listener)
	{
		manager = userManager;
		this.listener = listener;
		this.url = url;
	}
}

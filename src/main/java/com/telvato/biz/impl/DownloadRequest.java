/*
 * Pairs a user id with the ImageListener to notify about that user's download.
 */
package com.telvato.biz.impl;

final class DownloadRequest
{

	ImageListener listener;
	String userId;
	final UserInfoManager2 manager;

	public DownloadRequest( UserInfoManager2 userManager, String userId, ImageListener listener)
	{
		manager = userManager;
		this.listener = listener;
		this.userId = userId;
	}
}

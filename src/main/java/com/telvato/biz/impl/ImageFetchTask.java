package com.telvato.biz.impl;

/**
 * Holds the user id to fetch with separate result and error callbacks, stored but not invoked here.
 */
final class ImageFetchTask
{

	public ImageFetchTask(UserInfoManager paramUserInfoManager, String userId, UrlCallback paramUrlCallback, ErrorCallback paramErrorCallback)
    {
        cache = paramUserInfoManager;
        this.errorCallback = paramErrorCallback;
        this.successCallback = paramUrlCallback;
        this.userId = userId;
    }
	
	final UserInfoManager cache;
    ErrorCallback errorCallback;
    UrlCallback successCallback;
    String userId;
}

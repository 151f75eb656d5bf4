package com.telvato.biz.impl;

/**
 * Holds the user id to fetch with separate result and error callbacks, stored but not invoked here.
 */
final class ImageFetchTask
{

	public ImageFetchTask(UserInfoManager userInfoManager, String userId, UrlCallback successCallback, ErrorCallback errorCallback)
    {
        cache = userInfoManager;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
        this.userId = userId;
    }
	
	final UserInfoManager cache;
    ErrorCallback errorCallback;
    UrlCallback successCallback;
    String userId;
}

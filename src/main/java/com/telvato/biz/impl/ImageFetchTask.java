package com.telvato.biz.impl;

/**
 * Holds the URL to fetch with separate result and error callbacks, stored but not invoked here.
 */
final class ImageFetchTask
{

	public ImageFetchTask(UserInfoManager paramUserInfoManager, String paramString, UrlCallback paramUrlCallback, ErrorCallback paramErrorCallback)
    {
        cache = paramUserInfoManager;
        this.errorCallback = paramErrorCallback;
        this.successCallback = paramUrlCallback;
        this.url = paramString;
    }
	
	final UserInfoManager cache;
    ErrorCallback errorCallback;
    UrlCallback successCallback;
    String url;
}

package com.telvato.biz.impl;

/**
 * Holds a URL with its success and error callbacks; both are only stored here, never invoked.
 */
final class SendTask
{
	
    public SendTask(UserInfoManager paramUserInfoManager, String paramString, ResponseCallback paramResponseCallback, StatusCallback paramStatusCallback)
    {
    	cache = paramUserInfoManager;
        this.errorCallback = paramStatusCallback;
        this.successCallback = paramResponseCallback;
        this.url = paramString;
    }
    
    final UserInfoManager cache;
    StatusCallback errorCallback;
    ResponseCallback successCallback;
    String url;
    
}

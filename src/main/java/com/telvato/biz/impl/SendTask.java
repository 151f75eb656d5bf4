package com.telvato.biz.impl;

/**
 * Holds a user id with its success and error callbacks; both are only stored here, never invoked.
 */
final class SendTask
{
	
    public SendTask(UserInfoManager paramUserInfoManager, String userId, ResponseCallback paramResponseCallback, StatusCallback paramStatusCallback)
    {
    	cache = paramUserInfoManager;
        this.errorCallback = paramStatusCallback;
        this.successCallback = paramResponseCallback;
        this.userId = userId;
    }
    
    final UserInfoManager cache;
    StatusCallback errorCallback;
    ResponseCallback successCallback;
    String userId;
    
}

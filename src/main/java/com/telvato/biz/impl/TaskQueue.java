/*
 * Holds a job list tied to a UserInfoManager. The package-visible constructor creates it empty by
 * delegating to the private one.
 */
package com.telvato.biz.impl;

import java.util.ArrayList;
import java.util.List;

final class TaskQueue
{
	private TaskQueue(UserInfoManager paramUserInfoManager)
    {
        cache = paramUserInfoManager;
        this.jobs = new ArrayList();
    }
    
	TaskQueue(UserInfoManager paramUserInfoManager, byte paramByte)
    {
        this(paramUserInfoManager);
    }	
    
    final UserInfoManager cache;
    
    final List jobs;

}

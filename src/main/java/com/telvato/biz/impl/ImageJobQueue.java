/*
 * Holds RequestTicket objects waiting for head-image loads; HeadImageHandler locks on jobs while
 * using it.
 */
package com.telvato.biz.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取头像进程的任务队列
 * 
 */
final class ImageJobQueue 
{
	final UserInfoManager2 manager;
	final List jobs;
	ImageJobQueue(UserInfoManager2 manager)
	{
		this.manager = manager;
		jobs = new ArrayList();
	}

}

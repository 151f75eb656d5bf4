/*
 * Main-thread callback that starts head-image loads. For message 3 it looks up the user id from
 * msg.obj in the manager's headJobs, moves that entry's ticket into headJobQueue, and fetches the
 * ticket at the head of the queue. Every message is reported as handled.
 */
package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Message;

import com.telvato.server.WawaLog;

final class HeadImageHandler implements Handler.Callback
{

	final UserInfoManager2 manager;
	
	HeadImageHandler(UserInfoManager2 manager)
	{
		this.manager = manager;
	}
	@Override
	public final boolean handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case 3:
			String userId = (String) msg.obj;
			// A user id with no entry in headJobs is only logged, and nothing is loaded.
			if (userId != null && manager.headJobs.containsKey(userId)) 
			{
				WawaLog.info("DeviceInfoManager", "开始获取头像:" + userId);
				BitmapEntry entry = (BitmapEntry) manager.headJobs.get(userId);
				RequestTicket ticket = entry.ticket;
				//加入载入Manager的任务队列
				if (ticket != null) 
				{
					ImageJobQueue queue = manager.headJobQueue;
					synchronized (queue.jobs) 
					{
						// The ticket is added before the head is taken under the same reentrant
						// lock, so the queue is never empty here and the oldest ticket is fetched;
						// with [A] queued, adding B fetches A and leaves [B].
						queue.jobs.add(ticket);
						RequestTicket next = null;
						synchronized (queue.jobs) 
						{
							if (queue.jobs.size() > 0) 
							{
								next = (RequestTicket) queue.jobs.remove(0);
							}
						}
						if (next != null) 
						{
							UserInfoManager2.fetchHead(queue.manager, next);
						} else {
							WawaLog.debug("DeviceInfoManager", "LoadImageJobQueue nowRequest == null");
						}
					}
				}
			}else {
				WawaLog.info("DeviceInfoManager", "未收到获取头像的请求..:" + userId);
			}
			break;
		}
		return true;
	}

}

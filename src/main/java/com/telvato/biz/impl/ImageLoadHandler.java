/*
 * Handles handler message 3 by queuing the fetch task registered for a user id and starting the
 * oldest queued fetch through loadHead. The user id arrives as msg.obj and must already be a key
 * in cache.headJobs, whose value is cast to ImageLoadEntry. Every other message code falls through
 * and is still reported as handled.
 */
package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Message;

import com.telvato.server.WawaLog;

final class ImageLoadHandler
    implements Handler.Callback
{
    final UserInfoManager cache;
    
    ImageLoadHandler(UserInfoManager userInfoManager) {
    	cache = userInfoManager;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
    	switch (msg.what) {
          default:
              break;
          case 3:
              String userId = (String) msg.obj;
              // A null or unknown user id is only logged, and nothing is queued.
              if (userId == null || !cache.headJobs.containsKey(userId))
              {
                  WawaLog.info("UserInfoBizImpl", (new StringBuilder("\u672A\u6536\u5230\u83B7\u53D6\u5934\u50CF\u7684\u8BF7\u6C42..:")).append(userId).toString());
                  break;
              }
              WawaLog.info("UserInfoBizImpl", (new StringBuilder("\u5F00\u59CB\u83B7\u53D6\u5934\u50CF:")).append(userId).toString());
              ImageFetchTask fetchTask = ((ImageLoadEntry) cache.headJobs.get(userId)).fetchTask;
              if (fetchTask != null)
              {
                  LoadImageJobQueue queue = cache.headJobQueue;
				  // Adding and removing under the jobs lock keeps the list first-in first-out:
				  // with [A] queued, a message for B gives [A, B], then removes and loads A and
				  // leaves B for the next message. The inner block re-enters the same monitor,
				  // which Java permits.
				  synchronized (queue.jobs) {
                      queue.jobs.add(fetchTask);
                      Object next = null;                     
                      synchronized (queue.jobs) {
                          if (queue.jobs.size() > 0) {
                        	  next = (ImageFetchTask)queue.jobs.remove(0);
                          } 
                      }
                      if (next != null) {
                    	  // loadHead runs while the lock on queue.jobs is still held, so other
                    	  // threads that synchronize on the list wait until it returns.
                    	  queue.cache.loadHead((ImageFetchTask) next);
                      }
                      else {
                    	  WawaLog.debug("UserInfoBizImpl", "LoadImageJobQueue nowRequest == null");
                      }
                  }                  
              }
        }
        return true;
    }
}

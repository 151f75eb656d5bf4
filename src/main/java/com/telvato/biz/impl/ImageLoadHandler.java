package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Message;

import com.telvato.server.WawaLog;

final class ImageLoadHandler
    implements Handler.Callback
{
    final UserInfoManager cache;
    
    ImageLoadHandler(UserInfoManager paramUserInfoManager) {
    	cache = paramUserInfoManager;
    }

    @Override
    public final boolean handleMessage(Message paramMessage)
    {
    	// Only message 3 is acted on; its obj must be a key of cache.headJobs.
    	switch (paramMessage.what) {
          default:
              break;
          case 3:
              String str = (String) paramMessage.obj;
              // A null or unknown key is only logged, and nothing is queued.
              if (str == null || !cache.headJobs.containsKey(str))
              {
                  WawaLog.info("UserInfoBizImpl", (new StringBuilder("\u672A\u6536\u5230\u83B7\u53D6\u5934\u50CF\u7684\u8BF7\u6C42..:")).append(str).toString());
                  break;
              }
              WawaLog.info("UserInfoBizImpl", (new StringBuilder("\u5F00\u59CB\u83B7\u53D6\u5934\u50CF:")).append(str).toString());
              ImageFetchTask localImageFetchTask = ((ImageLoadEntry) cache.headJobs.get(str)).fetchTask;
              if (localImageFetchTask != null)
              {
                  LoadImageJobQueue localLoadImageJobQueue = cache.headJobQueue;
				  // Add and remove run under the same lock, so the task taken is the oldest one
				  // queued, which may not be the one just added.
				  synchronized (localLoadImageJobQueue.jobs) {
                      localLoadImageJobQueue.jobs.add(localImageFetchTask);
                      Object localObject = null;                     
                      synchronized (localLoadImageJobQueue.jobs) {
                          if (localLoadImageJobQueue.jobs.size() > 0) {
                        	  localObject = (ImageFetchTask)localLoadImageJobQueue.jobs.remove(0);
                          } 
                      }
                      if (localObject != null) {
                    	  localLoadImageJobQueue.cache.loadHead((ImageFetchTask) localObject);
                      }
                      else {
                    	  WawaLog.debug("UserInfoBizImpl", "LoadImageJobQueue nowRequest == null");
                      }
                  }                  
              }
        }
        // Returning true for every message means the Handler's own handleMessage never runs.
        return true;
    }
}

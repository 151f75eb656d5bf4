/*
 * Fetches the file for one DownloadJob on a worker thread. It turns the key into a URL and keeps
 * an existing local file whose first byte is '#'; otherwise it deletes the file and downloads
 * again into the same path. Success goes to the job's FileCallback and failure to its
 * ErrorListener. For jobs from DownloadManager that listener is ErrorReporter, which may resubmit
 * this same job.
 */
package com.telvato.biz.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.config.AppConfig;
import com.telvato.net.NetHelper;
import com.telvato.server.WawaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载任务类，需要完成
 * 1.检查本地文件是否存在
 * 2.选择性下载媒体文件
 * 
 */
public final class DownloadRunnable implements Runnable
{
    final DownloadManager manager;
    DownloadJob job;
    
    public DownloadRunnable(DownloadManager manager, DownloadJob job)
    {
        this.manager = manager;
        this.job = job;
    }
    @Override
    public final void run()
    {
        try 
        {
            // An empty or null key does nothing and reports neither success nor failure, so its
            // PendingDownload is never answered.
            if (!TextUtils.isEmpty(this.job.key)) 
            {
            	WawaLog.debug("DownLoadManager", "DownLoadRunnable():开始一个任务..:" + job.key);
                if(this.job.key.startsWith("http://") || this.job.key.startsWith("https://"))
                {
                	this.job.url = this.job.key;
                }
                else
                {
                	this.job.url = "http://file.api.weixin.qq.com/cgi-bin/media/get?"
                            + "access_token=" + AppConfig.getWeixinToken() 
                            + "&media_id=" + this.job.key;
                }
              // The target path depends only on the key, so every retry writes to the same file.
              String targetFile = AppConfig.getAudioFile(this.job.key);
              File f = new File(targetFile);
              // Only a regular, non-empty file starting with '#' counts as cached. An empty file,
              // a file with another first byte, or a path that is not a regular file is deleted
              // before downloading.
              if (f.exists()) 
              {
                  if (f.isFile()) 
                  {
                      // Only one byte is read; the stream is closed in finally even if read
                      // throws, and the IOException then reaches the catch below.
                      InputStream input = new FileInputStream(f);
                      byte[] buf = new byte[1];
                      int n;
                      try
                      {
                          n = input.read(buf);
                      }
                      finally
                      {
                          input.close();
                      }
                      // n is -1 only for an empty file.
                      if (n != -1) 
                      {
                          // 本地文件首字节为'#'时视为已下载完成
                          String headerString = new String(buf);
                          if (!headerString.startsWith("#")) 
                          {
                              f.delete();
                          }else {
                              this.job.localPath = targetFile;
                              if (this.job.completionCallback != null) 
                              {
                                  // The cached path is reported the same way as a fresh download,
                                  // and the method then returns without any network call.
                                  this.job.completionCallback.onComplete(targetFile);
                              }
                              return;
                          }
                           
                      }
                      else {
                          f.delete();
                      }
                  }else {
                      f.delete();
                  }
              }
              f = new File(targetFile);
              File parentDir = f.getParentFile();
              // Parent directories are created first, because createNewFile fails when they are
              // missing.
              if (!parentDir.exists()) 
              {
            	  parentDir.mkdirs();
				
			}
              f.createNewFile();
              //下载文件
              int errorCode = NetHelper.getInstance().downloadFile(this.job.url, targetFile);
              WawaLog.debug("DownLoadManager", "下载结果,errcode=" + errorCode);
              // The download call blocks until it ends; code 0 means success and any other code
              // means failure.
              switch (errorCode) 
              {
              case 0:
				this.job.localPath = targetFile;
                if (this.job.completionCallback != null) 
                {
                    this.job.completionCallback.onComplete(targetFile);
                    break;
                }
                break;
              default:
                  // Every failed download sends this broadcast before the error is reported.
                  DemoApplication.applicationContext.sendBroadcast(
                          new Intent("com.telvato.parent.get_token_from_server") );
                // Removes the empty or partly written file, so the next attempt does not take it
                // for a cached copy.
                if (f.exists()) 
                {
                    f.delete();
                    WawaLog.debug("DownLoadManager", "删除文件");
                }
                if (this.job.errorListener != null) 
                {
                    // With ErrorReporter, this call either schedules a retry of the same job or,
                    // after three retries, fails all waiting requests.
                    this.job.errorListener.onError(errorCode, "下载出错,错误码" + errorCode);
                    break;
                }
                break;
              }
              
              WawaLog.debug("DownLoadManager", "a download runnable finish...");
            }
            
        }
        catch(IOException e)
        {
            // File errors, including a failure to create the file, are reported as code -3 and go
            // through the same retry path.
            if (this.job.errorListener != null) 
            {
                this.job.errorListener.onError(-3, "IO错误!");
            }
            e.printStackTrace();
        }
    }
}

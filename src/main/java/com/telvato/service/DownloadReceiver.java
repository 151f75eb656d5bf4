/*
 * Receives DownloadManager broadcasts on behalf of UpdateService, reading its fields and calling
 * back into it. A notification click passes clickTarget to the service and, while isDownloading is
 * set, shows a downloading message. A completed download notifies the service, looks up the file
 * URI for the download id, and installs the APK only when that file exists on disk. The two
 * actions are checked separately, not as else-if.
 */
package com.telvato.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

final class DownloadReceiver extends BroadcastReceiver {
	final UpdateService service;

	DownloadReceiver(UpdateService service) {
		this.service = service;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onReceive(Context context, Intent intent) {
		UpdateService.logIntent(intent);
		String action = intent.getAction();
		if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			Log.i(this.service.tag, "ACTION_NOTIFICATION_CLICKED");
			this.service.handleNotificationClick(this.service.clickTarget);

			if (this.service.isDownloading) {
				this.service.showMessage(this.service.context, "正在下载...");
			}
		}
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			Log.i(this.service.tag, "ACTION_DOWNLOAD_COMPLETE");
			// Called before the URI lookup, so the service is told of completion even when no
			// install follows.
			this.service.onDownloadComplete();
			//取下载后的文件id
			long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			String uriString = this.service.getDownloadUri(downloadApkId);
			//安装下载后的apk文件
			if(!TextUtils.isEmpty(uriString)) {
				Uri uri = Uri.parse(uriString);
				this.service.log(this.service.tag, "uri.getPath(): " + uri.getPath());
				File file = new File(uri.getPath());
				this.service.log(this.service.tag, "file.exists(): " + file.exists());
				if (file.exists()) {
					this.service.installApk(uri);
				}
			}
		}
	}
}

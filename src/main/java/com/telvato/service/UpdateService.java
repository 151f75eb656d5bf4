/*
 * Downloads an update APK through the system DownloadManager and opens the package installer on
 * it. onStartCommand reads the update_url extra, registers a DownloadReceiver for
 * download-complete and notification-click broadcasts, and enqueues one download named update.apk
 * in the app's external Downloads files directory. isDownloading keeps later starts from enqueuing
 * again until onDownloadComplete clears it. getDownloadUri finds the finished file, and installApk
 * hands it to the installer and stops the service, after which onDestroy unregisters the receiver.
 */
package com.telvato.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.telvato.activity.NewMsgSettingActivity;

/**
 * 下载新版本安装包，下载完成后安装
 */
public class UpdateService extends Service {

	final String tag = "UpdateService";
	/**
	 * Set on each start; holds the service itself.
	 */
	Context context;
	DownloadManager downloadManager;
	DownloadReceiver receiver;
	boolean isDownloading = false;
	/** 点击下载通知时打开的界面 */
	Class clickTarget = NewMsgSettingActivity.class;

	static void logIntent(Intent intent) {
		Log.i("UpdateService", "intent: " + intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = this;
		String url = intent.getStringExtra("update_url");
		log(tag, "update_url: " + url);
		// While a download runs, a repeated start only logs the new URL.
		if (!isDownloading) {
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			receiver = new DownloadReceiver(this);
			IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// One receiver hears both completion and clicks on the download's notification.
			filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
			registerReceiver(receiver, filter);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle("宝贝家长");
			request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "update.apk");
			downloadManager.enqueue(request);
			isDownloading = true;
		}
		// With START_NOT_STICKY the system does not restart a killed service, so onStartCommand is
		// never called again with a null intent.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Null when onStartCommand never ran, so there is nothing to unregister.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	final void handleNotificationClick(Class target) {
		// NEW_TASK is required to start an activity from a Service context.
		startActivity(new Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	final void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	final void onDownloadComplete() {
		// Lets the next start enqueue a fresh download.
		isDownloading = false;
	}

	/** 下载完成的文件地址，未完成时为 null */
	final String getDownloadUri(long downloadId) {
		// Queries only the given id, so at most one row comes back.
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		String uri = null;
		// Only a successful download yields a URI; a running or failed download, or an unknown id
		// with no row, returns null.
		if (cursor.moveToFirst()
				&& cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
			uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
		}
		cursor.close();
		return uri;
	}

	final void log(String tag, String message) {
		Log.i(tag, message);
	}

	final void installApk(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type makes the system open the package installer on the file.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Stopping right after handing off triggers onDestroy, which unregisters the receiver.
		stopSelf();
	}
}

/*
 * Exposes a content URI that, when queried, opens the parent app's toy settings screen. delete,
 * insert, update and getType do nothing and return 0 or null. A static UriMatcher maps the bare
 * path to code 1, a numeric segment such as /230 to code 2, and another single segment such as
 * /abc to code 3. query logs the URI and hands selectionArgs to startToySetting only for code 1;
 * codes 2 and 3 only log. query returns null in every case, so callers never get a cursor.
 */
package com.telvato.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.telvato.server.WawaLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WQContentProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;
	// 初始化
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// 如果match()方法匹配 content://com.telvato.parent.sdk.provider/jumpToToysetting路径，
		// 返回匹配码为1
		uriMatcher.addURI("com.telvato.parent.sdk.provider",
				"jumpToToysetting", 1);// 添加需要匹配uri，如果匹配就会返回匹配码
		// 如果match()方法匹配 content://com.telvato.parent.sdk.provider/jumpToToysetting/230路径，
		// 返回匹配码为2
		uriMatcher.addURI("com.telvato.parent.sdk.provider",
				"jumpToToysetting/#", 2);// 添加需要匹配uri，如果匹配就会返回匹配码
		uriMatcher.addURI("com.telvato.parent.sdk.provider",
				"jumpToToysetting/*", 3);// 添加需要匹配uri，如果匹配就会返回匹配码
	}
	
	/**
	 * The activity starts only when the argument array is non-null; an empty array still starts
	 * it, just with nothing logged.
	 */
	private void startToySetting(String[] selection){
		if(selection!=null){
			for (int i = 0; i < selection.length; i++) {
				WawaLog.debug("WQContentProvider", "query():"+i+"="+selection[i]);
			}
			Intent intent = new Intent();
			// An explicit component fixes both package and class, so this launch goes to that one
			// activity.
			ComponentName componentName = new ComponentName("com.telvato.parent", "com.telvato.activity.ToySettingActivity");
			intent.setComponent(componentName);
	        // NEW_TASK is needed because the provider's context is not an Activity.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getContext().startActivity(intent);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// Returning true tells the system the provider loaded; the log records when that happened.
		WawaLog.debug("WQContentProvider", "WQContentProvider onCreate():"+ (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(System.currentTimeMillis())));
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		WawaLog.debug("WQContentProvider", "query():"+ uri.toString());
		switch (uriMatcher.match(uri)) {
		case 1:
			startToySetting(selectionArgs);
			break;
		case 2:
			// parseId reads the last path segment as a long, e.g. /230 logs 230.
			WawaLog.info("WQContentProvider", "JUMP_TO_TOYSETTING_ID..:"+ ContentUris.parseId(uri));
			break;
		case 3:
			WawaLog.info("WQContentProvider", "JUMP_TO_TOYSETTING_ID_ID..");
			break;
		default:
			break;
		}

		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}

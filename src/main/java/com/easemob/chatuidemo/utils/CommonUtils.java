/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.easemob.chatuidemo.utils;

import android.os.Environment;

public class CommonUtils {

	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}

/*
 * Process-wide holder of one LogcatReader thread that records this process's logcat lines to
 * files. The log folder is on external storage when it is mounted and in the app's files folder
 * otherwise, and it is created if absent.
 */
package com.telvato.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class LogcatRecorder {
	private LogcatReader logcatThread = null;
	private int pid;
	/**
	 * Static, but set only by the constructor, which runs once for the singleton.
	 */
	private static String logDir;
	private static LogcatRecorder instance = null;
	
	public static LogcatRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new LogcatRecorder(context);
		}
		return instance;
	}

	private LogcatRecorder(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			logDir = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath())
								.append(File.separator)
								.append("wawaparent")
								.append(File.separator)
								.append("logcat").toString();
		} 
		else {
			logDir = new StringBuilder().append(context.getFilesDir().getAbsolutePath()).append(File.separator)
					.append("logcat").toString();
		}
		File logFile = new File(logDir);
		if (!logFile.exists()) {
			logFile.mkdirs();
		}
		pid = android.os.Process.myPid();
	}

	/**
	 * stop() clears the reader, so the next start() builds a fresh thread. A Thread can be started
	 * only once, so a start() while one runs does nothing.
	 */
	public final void start() {
		if (logcatThread == null) {
			logcatThread = new LogcatReader(this, String.valueOf(pid), logDir);
			logcatThread.start();
		}
	}

	public final void stop() {
		if (logcatThread != null) {
			// The thread is only asked to stop, so it may keep writing until its next line is
			// read.
			logcatThread.requestStop();
			logcatThread = null;
		}
	}
}

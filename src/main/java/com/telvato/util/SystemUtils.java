/*
 * Static helpers for converting bytes to gigabytes, reading a file's length, throttling taps,
 * scrolls and draws, and counting CPU entries under /sys. Each throttle keeps its last accepted
 * time in its own static field, which every caller shares.
 */
package com.telvato.util;

import com.telvato.server.WawaLog;

import java.io.File;

public final class SystemUtils {
	public static float bytesToGb(final float value) {
		if (value <= 0f) {
			return 0f;
		}
		
		// Dividing by 1073741824 and then rounding to hundredths turns 1610612736 bytes into 1.5.
		final float gb = value / (1024 * 1024 * 1024);
		return Math.round((gb * 100)) / 100f;
	}
	
	public static long getFileLength(String filePath) {
		File file = new File(filePath);
		return file.length();
	}

	private static long lastTapMillis = 0;
	
	public static boolean isTapTooSoon() {
		final long nowMillis = System.currentTimeMillis();
		// A rejected call leaves the timestamp alone, so after a tap accepted at t, calls at t+300
		// and t+600 ms return true and then false.
		if (nowMillis - lastTapMillis < 500) {
			return true;
		}
		
		lastTapMillis = nowMillis;
		return false;
	}
	
	public static boolean isScrollTooSoon() {
		final long nowMillis = System.currentTimeMillis();
		if (nowMillis - lastScrollMillis < 200) {
			return true;
		}
		
		lastScrollMillis = nowMillis;
		return false;
	}
	
	private static long lastScrollMillis = 0;
	
	public static boolean isDrawTooSoon() {
		final long nowMillis = System.currentTimeMillis();
		if (nowMillis - lastDrawMillis < 100) {
			return true;
		}
		
		lastDrawMillis = nowMillis;
		return false;
	}
	
	private static long lastDrawMillis = 0;
	
	public static int getCpuCount() {
		int count = 0;
		
		try {
			File dirRoot = new File("/sys/devices/system/cpu/");
			File[] files = dirRoot.listFiles(new CpuDirFilter());
			WawaLog.debug("WQUtils", "CPU Count: " + files.length);
			count = files.length;
		} catch (Exception e) {
			// A failed listing, including the null array listFiles returns when the directory
			// can't be read, falls back to a count of 1.
			count = 1;
			WawaLog.debug("WQUtils", "CPU Count: Failed.");
			e.printStackTrace();
		}
		
		return count;
	}
}

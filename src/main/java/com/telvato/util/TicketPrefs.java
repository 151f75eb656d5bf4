/*
 * Static reads and writes for one private SharedPreferences file named wawa_tiket, so every key
 * used by these methods lives in the same store. Each put opens an editor, writes one value and
 * commits it on the calling thread. Each get falls back to a default when the key is absent.
 */
package com.telvato.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class TicketPrefs {
	public static String getString2(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);
		// A missing key reads as an empty string, not null.
		return pref.getString(key, "");
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);
		pref.edit();
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		// commit() blocks until the write is done; its result is not checked here.
		editor.commit();
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);
		pref.edit();
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);
		pref.edit();
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);
		pref.edit();
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);

		// For set_distance the caller's default is ignored and -80 is used instead.
		if ("set_distance".equals(key)) {
			return pref.getInt(key, -80);
		} else {
			return pref.getInt(key, defValue);
		}
	}

	public static long getLong(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);
		if (pref != null) {
			// A missing key reads as 0.
			return pref.getLong(key, 0);
		} else {
			return 0;
		}
	}

	public static boolean getBoolean2(Context context, String key,
			boolean defValue) {
		SharedPreferences pref = context.getSharedPreferences(
				"wawa_tiket", Context.MODE_PRIVATE);
		return pref.getBoolean(key, defValue);
	}
}

/*
 * Converts text or bytes to URL-safe Base64 and back. Encoding uses Android's Base64 with no line
 * breaks and swaps '+' and '/' for '-' and '_'; decoding reverses the swap. Every method logs its
 * steps and returns what it has instead of throwing.
 */
package com.telvato.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.regex.PatternSyntaxException;

public final class Base64UrlUtil {
	public static String encodeUrlSafe(String src) {
		String s = "";

		try {
			Log.d("Base64Util", "Base64Util encode before.." + src);
			// NO_WRAP keeps the output on one line, and '=' padding is left in place.
			s = Base64.encodeToString(src.getBytes("utf-8"), Base64.NO_WRAP);
			Log.d("Base64Util", "Base64Util encode down.." + s);
			if (s.contains("+")) {
				s = s.replace("+", "-");
			}

			if (s.contains("/")) {
				s = s.replace("/", "_");
			}
			Log.d("Base64Util", "Base64Util encode url safe.." + s);
		} catch (PatternSyntaxException e) {
			Log.d("Base64Util", "Encode PatternSyntaxException");
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Log.d("Base64Util", "Encode UnsupportedEncodingException");
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("Base64Util", "Encode Exception");
			e.printStackTrace();
		}
		return s;

	}

	/**
	 * Uses the same mapping as the String overload, but for raw bytes; on failure it returns an
	 * empty string.
	 */
	public static String encodeUrlSafe(byte[] src) {
		String s = "";
		try {
			Log.d("Base64Util", "Base64Util encode before.." + src);
			s = Base64.encodeToString(src, Base64.NO_WRAP);
			Log.d("Base64Util", "Base64Util encode down.." + s);
			if (s.contains("+")) {
				s = s.replace("+", "-");
			}

			if (s.contains("/")) {
				s = s.replace("/", "_");
			}
			Log.d("Base64Util", "Base64Util encode url safe.." + s);
		} catch (Exception e) {
			Log.d("Base64Util", "Encode Exception");
			e.printStackTrace();
		}
		return s;
	}

	public static String decodeUrlSafe(String src) {
		String s = src;
		try {
			Log.d("Base64Util", "Base64Util decode url safe.." + s);
			// A space is read as '+' before the URL-safe characters are mapped back.
			if (s.contains(" ")) {
				s = s.replace(" ", "+");
			}

			if (s.contains("-")) {
				s = s.replaceAll("-", "+");
			}

			if (s.contains("_")) {
				s = s.replaceAll("_", "/");
			}

			Log.d("Base64Util", "Base64Util decode before.." + s);
			byte[] decoded = Base64.decode(s.getBytes("utf-8"),
					Base64.NO_WRAP);
			// The decoded bytes become text in the platform default charset.
			s = new String(decoded);
			Log.d("Base64Util", "Base64Util decode down.." + s);
			return s;
		} catch (Exception e) {
			Log.d("Base64Util", "Decode Exception");
			e.printStackTrace();
		}

		// On a decode failure the caller gets the partly mapped input, not decoded text.
		return s;
	}
}

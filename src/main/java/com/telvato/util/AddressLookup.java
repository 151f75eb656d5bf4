/*
 * Finds a six-digit region code in the bundled address.txt asset and returns the province and
 * region names joined by one space. A single pass fills both parts: an exact code match gives the
 * region, and a code that shares the first two digits and divides by 10000 gives the province.
 */
package com.telvato.util;

import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AddressLookup {

	public static String lookupAddress(String code) {
		if (TextUtils.isEmpty(code)) {
			return "";
		}
		InputStream is;
		BufferedReader reader;
		String line = "";
		String prov = "";
		String city = "";
		String key = "";
		try {
			is = DemoApplication.applicationContext.getResources().getAssets()
					.open("address.txt");
			reader = new BufferedReader(new InputStreamReader(is));
			while ((line = reader.readLine()) != null) {
				key = line.subSequence(0, 6).toString();
				if (key.equals(code)) {
					city = line.substring(7, line.length());
					city = city.replace(" ", "");
					city = city.trim();
				} else if (key.startsWith(code.substring(0, 2))) {
					// 以 0000 结尾的编码为省级
					if (Integer.valueOf(key) % 10000 == 0) {
						prov = line.substring(7, line.length());
						prov = prov.replace(" ", "");
						prov = prov.trim();
					}
				}
			}
			is.close();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// With no match or a read error, the result is a lone space.
		return new StringBuilder().append(prov).append(" ").append(city)
				.toString();
	}

}

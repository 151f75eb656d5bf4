/*
 * Builds short tokens by hashing text with MD5 and taking fifteen lowercase hex characters of the
 * digest. Those characters are zero-padded to one AES block and encrypted with AES/CBC under a key
 * and IV from AppConfig. The ciphertext is returned as URL-safe Base64 through Base64UrlUtil. The
 * two public encrypt methods differ only in where the IV comes from, and md5Hex returns the whole
 * lowercase hex digest.
 */
package com.telvato.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.telvato.config.AppConfig;

public final class CryptoUtil {

	public static String encrypt(String origin) {
		return encryptWithKeys(origin, AppConfig.cipherKey,
				AppConfig.cipherIv);
	}

	private static String encryptWithKeys(String origin, String cipherKey,
			String cipherIv) {
		try {
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			digest.update(origin.getBytes("UTF-8"));
			byte[] hash = digest.digest();
			StringBuffer hexBuffer = new StringBuffer("");
			for (int i = 0; i < hash.length; i++) {
				// Turns the signed byte into 0..255 and pads it to two digits, so -1 becomes "ff"
				// and 5 becomes "05".
				int value = hash[i];
				if (value < 0) {
					value += 256;
				}
				if (value < 16) {
					hexBuffer.append("0");
				}
				hexBuffer.append(Integer.toHexString(value));
			}

			String hex = hexBuffer.toString();

			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();
			// Takes characters 8 to 22 of the 32-character hex digest, which is 15 characters.
			String keyPart = hex.toLowerCase().substring(8, 23);

			byte[] plainBytes = keyPart.getBytes();
			int paddedLength = plainBytes.length;

			// 补齐到块大小的整数倍
			if (paddedLength % blockSize != 0)
				paddedLength += blockSize - paddedLength % blockSize;

			// With 15 bytes and a 16-byte block, 15 % 16 = 15, so one byte is added and the
			// zero-filled array is 16 bytes long.
			byte[] padded = new byte[paddedLength];

			System.arraycopy(plainBytes, 0, padded, 0,
					plainBytes.length);

			// Key and IV bytes use the platform default charset. A length that AES or CBC rejects
			// makes init throw, and the method then returns an empty string.
			SecretKeySpec keySpec = new SecretKeySpec(
					cipherKey.getBytes(), "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(
					cipherIv.getBytes());

			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

			byte[] encrypted = cipher.doFinal(padded);
			String url = Base64UrlUtil.encodeUrlSafe(encrypted);
			return url;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String encryptWithDefaultIv(String origin) {
		return encryptWithKeys(origin, AppConfig.cipherKey,
				AppConfig.getAesIv());
	}

	public static String md5Hex(String origin) {
		String result = "";
		try {
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			digest.update(origin.getBytes("UTF-8"));
			byte[] hash = digest.digest();
			StringBuffer hexBuffer = new StringBuffer("");
			for (int i = 0; i < hash.length; i++) {
				int value = hash[i];
				if (value < 0) {
					value += 256;
				}
				if (value < 16) {
					hexBuffer.append("0");
				}
				hexBuffer.append(Integer.toHexString(value));
			}
			return hexBuffer.toString().toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}
}

/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters; a null text throws NullPointerException.
 */
package com.norlaro.maintain.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具：MD5摘要，输出32位小写十六进制
 */
public class EncryptUtil {

	public static String encrypt(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking turns a negative byte such as -1 into 255. Values under 16 get a leading
				// zero, so 10 becomes "0a" and every byte gives two characters.
				int value = b & 0xff;
				if (value < 0x10) {
					builder.append('0');
				}
				builder.append(Integer.toHexString(value));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

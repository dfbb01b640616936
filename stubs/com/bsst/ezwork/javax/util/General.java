package com.bsst.ezwork.javax.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the outside utility library that no registry serves (see README, "Stand-ins").
 * Only the member the project calls: the MD5 hex digest that login compares with the stored
 * password.
 */
public class General {

	/**
	 * MD5 digest of the text (UTF-8) as 32 lower-case hex digits; null gives null.
	 */
	public static String getEncryptString(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

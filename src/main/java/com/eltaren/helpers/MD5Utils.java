package com.eltaren.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 checksum of a media file, sent with its upload so the server can check what it receives.
 */
public class MD5Utils {

	private static final String TAG = MD5Utils.class.getName();

	/** The file's MD5 in 32 lower-case hex digits, or null when it can't be read */
	public static String calculateMD5(File file) {
		try (InputStream input = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int read;
			while ((read = input.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception ex) {
			return null;
		}
	}
}

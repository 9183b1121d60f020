/*
 * Builds the pieces of a signed request: a random id, the time in seconds, encrypted values, and
 * an HMAC over the id, email, receipt and time. Both the cipher key and the MAC key come from
 * AppConfig.APP_KEY, so a receiver needs the same key to read or check them.
 */
package com.brinovio.app.utils;

import com.brinovio.app.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Fields of the requests to the service: values encrypted and signed with AppConfig.APP_KEY.
 */
public class SecurityUtils {

	/**
	 * AES with a key made from APP_KEY, in Base64.
	 */
	public static String encrypt(String value) throws Exception {
		// The AES key is the first 16 bytes of SHA-256 of APP_KEY, so it is AES-128 whatever the
		// length of APP_KEY.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
				.digest(AppConfig.APP_KEY.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * HMAC-SHA256 keyed with APP_KEY over the request fields, in hex.
	 */
	public static String getSignature(String requestID, String email, String receipt, String time) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(AppConfig.APP_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		// The fields are joined with no separator, so whoever checks the signature must join them
		// in this same order.
		byte[] sign = mac.doFinal((requestID + email + receipt + time).getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : sign) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	public static String getRandomString() {
		// A random UUID in its 32 hex digits, dashes removed.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Seconds since the epoch.
	 */
	public static String getTimeString() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getMacAddress() {
		return Utils.getMacAddress();
	}
}

/*
 * Produces lowercase hex SHA-1 digests of UTF-8 text through a lazily created singleton. sha1Hex
 * hashes the text with MessageDigest, then converts each byte to two hex characters.
 */
package com.zx.cwotc.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {

	/*
	 * 十六进制字符表
	 */
	public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Created on the first getInstance call; the instance holds no state.
	 */
	private static Sha1Util instance = null;

	private Sha1Util() {

	}

	/**
	 * 获取单例实例
	 * 
	 * @return
	 */

	public static Sha1Util getInstance() {

		// Double-checked: the inner re-check stops two threads that both saw null from creating
		// two instances.
		if (instance == null) {

			synchronized (Sha1Util.class) {

				if (instance == null) {

					instance = new Sha1Util();

				}

			}

		}
		return instance;

	}

	/**
	 * 生成SHA1散列值
	 * 
	 * @param msg
	 *            待散列的消息文本
	 * @return 40位十六进制字符串
	 */
	public static String sha1Hex(String msg) {

		Sha1Util sha1 = Sha1Util.getInstance();

		return sha1.toHex(sha1.sha1Digest(msg));

	}

	/**
	 * 将字节转为16进制
	 * 
	 * @param bytes
	 * @return
	 */
	private String toHex(byte[] bytes) {

		StringBuilder ret = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {

			// Masking with 0xf0 before the unsigned shift avoids sign extension: byte 0xA7 gives
			// 'a', then the low nibble gives '7'.
			ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);

			ret.append(HEX_DIGITS[bytes[i] & 0x0f]);

		}

		return ret.toString();

	}

	private byte[] sha1Digest(String msg) {

		byte[] digest = null;

		try {

			// "SHA" names SHA-1 in the standard Java providers, giving a 20-byte digest and 40 hex
			// characters.
			MessageDigest sha = MessageDigest.getInstance("SHA");

			sha.update(msg.getBytes("UTF-8"));

			digest = sha.digest();

		} catch (NoSuchAlgorithmException nsae) {

			AppLog.debug("MD5", nsae.getMessage());

		} catch (UnsupportedEncodingException uee) {

			AppLog.debug("MD5", uee.getMessage());

		}

		// Null if either exception was caught, since only a log line is written.
		return digest;

	}

}

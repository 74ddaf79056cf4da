/*
 * Returns Sha1Util.sha1Hex of the password as it is; no salt or other input is added here.
 */
package com.zx.cwotc.util;

/**
 * 支付密码只以散列值发送
 */
public class PasswordUtil {
	public static String encrypt(String password) {
		return Sha1Util.sha1Hex(password);
	}
}

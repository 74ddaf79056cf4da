/*
 * Checks input strings with regular expressions that must match the whole string, and extracts the
 * first number from message text; the validators return false for null.
 */
package com.zx.cwotc.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串判断工具
 */
public class StringCheckUtil {
	/** 消息中要高亮的部分：第一段数字(订单号、金额等) */
	private static final Pattern HIGHLIGHT = Pattern.compile("\\d+(\\.\\d+)?");

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 11位手机号码
	 */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 全部为数字(至少一位)
	 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	/**
	 * 2到16个汉字或字母
	 */
	public static boolean isValidName(String name) {
		// Also accepts the middle dot "·", and the length counts characters, so 2 to 16 of them in
		// all.
		return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z·]{2,16}");
	}

	/**
	 * 车牌号：省份简称 + 字母 + 5或6位字母数字
	 */
	public static boolean isValidPlateNumber(String plateNumber) {
		// 7 or 8 characters in all: one CJK character, one letter, then 5 or 6 letters or digits.
		return plateNumber != null && plateNumber.matches("[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5,6}");
	}

	/**
	 * 返回内容中要高亮的部分，没有时返回 ""
	 */
	public static String findHighlightText(String content) {
		Matcher matcher = HIGHLIGHT.matcher(content);
		// "order 123.45 paid" gives "123.45"; in "v1." only "1" matches, because a dot has to be
		// followed by a digit; content must not be null.
		return matcher.find() ? matcher.group() : "";
	}
}

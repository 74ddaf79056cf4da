/*
 * Supplies the current local time as fixed-width text.
 */
package com.zx.cwotc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {
	/**
	 * 当前时间 "yyyy-MM-dd HH:mm:ss"，按文本排序即按时间排序
	 */
	public static String getCurrentTime() {
		// A new formatter is made for each call, since SimpleDateFormat instances must not be
		// shared across threads; zero-padded fields keep every value the same width.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}

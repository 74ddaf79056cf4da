package com.zx.cwotc.util;

/**
 * 日志工具，当前不输出任何日志
 * 
 * 
 */
public class AppLog {
	private static int logLevel = 5;
	private static long lastLogTime = 0;
	private static final Object lock = new Object();

	/**
	 * 高级别日志
	 * 
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void info(String tag, String msg) {
	}

	/**
	 * 低级别日志
	 * 
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void debug(String tag, String msg) {
	}

	/**
	 * 警告日志
	 * 
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void warn(String tag, String msg) {
	}

}

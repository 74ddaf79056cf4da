/*
 * Stand-in for the Baidu Navi SDK's LogUtil; see README.md.
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

public final class LogUtil {
	private LogUtil() {
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}

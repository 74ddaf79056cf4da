/*
 * Reports connectivity from ConnectivityManager's active network. One check uses the caller's
 * context; the other maps the active connection to a generation label using the application
 * context.
 */
package com.zx.cwotc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// isAvailable only means a connection is possible, so this can be true while
		// getNetworkType returns "" for a network that is not yet connected.
		return info != null && info.isAvailable();
	}

	/**
	 * 当前网络类型："WIFI"、"2G"、"3G"、"4G"，其他移动制式为制式名称，无网络为 ""
	 */
	public static String getNetworkType() {
		NetworkInfo info = ((ConnectivityManager) ToastUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Ethernet, Bluetooth and any other link that is neither Wi-Fi nor mobile also give "".
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT: case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE: case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_HSDPA: case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP: case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_A: case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EHRPD: case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			// For subtypes not listed, TD-SCDMA, WCDMA and CDMA2000 count as "3G" regardless of
			// case; any other name is returned as reported.
			String name = info.getSubtypeName();
			return "TD-SCDMA".equalsIgnoreCase(name) || "WCDMA".equalsIgnoreCase(name)
					|| "CDMA2000".equalsIgnoreCase(name) ? "3G" : name;
		}
	}
}

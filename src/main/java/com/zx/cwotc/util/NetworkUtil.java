package com.zx.cwotc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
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
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "";
		}
		switch (info.getSubtype()) {
		case 7: case 4: case 2: case 1: case 11: // 1xRTT CDMA EDGE GPRS IDEN
			return "2G";
		case 8: case 10: case 15: case 9: case 6: case 5: case 14: case 12: case 3: // HSDPA HSPA HSPAP HSUPA EVDO_A EVDO_0 EVDO_B EHRPD UMTS
			return "3G";
		case 13: // LTE
			return "4G";
		default:
			String name = info.getSubtypeName();
			return "TD-SCDMA".equalsIgnoreCase(name) || "WCDMA".equalsIgnoreCase(name)
					|| "CDMA2000".equalsIgnoreCase(name) ? "3G" : name;
		}
	}
}

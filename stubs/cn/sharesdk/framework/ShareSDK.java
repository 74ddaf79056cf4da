/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework): the only platform the app asks for is QQ
 * (QQ.NAME); any other name gives null.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;

public class ShareSDK {

	/** Nothing to set up: no platform here talks to a server. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return QQ.NAME.equals(name) ? new QQ() : null;
	}
}

/*
 * Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice). There is no push server:
 * startWork binds at once and stopWork unbinds at once, and each result reaches the app's PushMessageReceiver
 * as the ACTION_RECEIVE broadcast to the app's own package that the push service would send. The bind ids are
 * derived from the api key and the package name; without an api key the bind fails (error code 1, no ids).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = result(context, "bind", TextUtils.isEmpty(apiKey) ? 1 : 0);
		if (!TextUtils.isEmpty(apiKey)) {
			UUID id = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + apiKey).getBytes());
			intent.putExtra("appid", Integer.toString(apiKey.hashCode() & 0x7fffffff));
			intent.putExtra("user_id", Long.toString(id.getMostSignificantBits() & Long.MAX_VALUE));
			intent.putExtra("channel_id", Long.toString(id.getLeastSignificantBits() & Long.MAX_VALUE));
		}
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		context.sendBroadcast(result(context, "unbind", 0));
	}

	private static Intent result(Context context, String method, int errorCode) {
		return new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("method", method).putExtra("error_code", errorCode)
				.putExtra("request_id", Long.toString(System.currentTimeMillis()));
	}
}

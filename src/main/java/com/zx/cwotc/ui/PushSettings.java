/*
 * Process-wide string store reached through the static store instance; the map is wrapped with
 * Collections.synchronizedMap so single put and get calls from different threads don't corrupt it.
 */
package com.zx.cwotc.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 百度推送绑定结果(pushAppId、pushChannelId、pushUserId、pushBindErrCode)。
 * MyPushMessageReceiver.onBind 经 BaseActivity.pushSettings 写入，LoginTask 登录时读取。
 */
public class PushSettings {

	public static final PushSettings store = new PushSettings();

	private final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());

	public void put(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Returns null for a key that was never put.
	 */
	public String getValue(String key) {
		return values.get(key);
	}
}

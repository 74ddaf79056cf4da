/*
 * Wraps two private preference files: local_data holds message lists serialised by Gson, and
 * message_read holds one boolean per message id. Every write uses commit, so it finishes before
 * the method returns. Each of the two clear methods empties only its own file.
 */
package com.zx.cwotc.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zx.cwotc.bean.MessageContentItemBean;

import java.util.List;

/**
 * 本地缓存数据(配置文件 local_data，如消息中心的消息列表)，程序关闭时 clearAll() 清空；
 * 消息的已读标记另存(配置文件 message_read)，由 clearRead() 清空
 */
public class LocalDataCleaner {

	private final SharedPreferences store;
	private final SharedPreferences readStore;

	public LocalDataCleaner(Context context) {
		store = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
		readStore = context.getSharedPreferences("message_read", Context.MODE_PRIVATE);
	}

	public void clearAll() {
		store.edit().clear().commit();
	}

	/**
	 * 保存消息列表(JSON)
	 */
	public void save(String key, List<MessageContentItemBean> messages) {
		// A new Gson is made on each call; the list is stored as one JSON string under key,
		// replacing any earlier value.
		store.edit().putString(key, new Gson().toJson(messages)).commit();
	}

	/**
	 * 消息是否已读
	 */
	public boolean isRead(String smsId) {
		// An id that was never marked, or was cleared by clearRead, reads as false.
		return readStore.getBoolean(smsId, false);
	}

	/**
	 * 标记消息已读
	 */
	public void markRead(String smsId) {
		readStore.edit().putBoolean(smsId, true).commit();
	}

	/**
	 * 清除已读标记
	 */
	public void clearRead() {
		readStore.edit().clear().commit();
	}
}

package com.zx.cwotc.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存数据(配置文件 local_data)，程序关闭时 clearAll() 清空
 */
public class LocalDataCleaner {

	private final SharedPreferences store;

	public LocalDataCleaner(Context context) {
		store = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
	}

	public void clearAll() {
		store.edit().clear().commit();
	}
}

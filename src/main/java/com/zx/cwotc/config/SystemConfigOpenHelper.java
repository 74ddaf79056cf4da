/*
 * Defines the system_config_data schema with an autoincrement _id and columns for value, name,
 * remark, integer system flag and id.
 */
package com.zx.cwotc.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 系统配置信息对应的表
 */
public class SystemConfigOpenHelper extends SQLiteOpenHelper {
	private static String databaseName = "SystemConfigData.db";
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS system_config_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT,cfgValue TEXT,"
				+ "cfgName TEXT,cfgRemark TEXT,cfgSystem INTEGER,cfgId LONG );");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and recreates it empty, discarding all stored configs.
		db.execSQL("DROP TABLE IF EXISTS system_config_data");
		onCreate(db);
	}
	protected SystemConfigOpenHelper() {
		super(null, null, 0, null);
	}
}

/*
 * Defines the sys_static_data schema: an autoincrement _id, text columns for alias, name, type,
 * description and value, and an integer SORT_ID that the readers sort on.
 */
package com.zx.cwotc.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 系统静态数据对应的表
 */
public class SysStaticDataOpenHelper extends SQLiteOpenHelper {
	private static String databaseName = "SysStaticData.db";
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS sys_static_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT,CODE_TYPE_ALIAS TEXT,"
				+ "CODE_NAME TEXT,CODE_TYPE TEXT,CODE_DESC TEXT,CODE_VALUE TEXT,SORT_ID INTEGER );");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and recreates it empty, so every stored row is lost.
		db.execSQL("DROP TABLE IF EXISTS sys_static_data");
		onCreate(db);
	}
	protected SysStaticDataOpenHelper() {
		super(null, null, 0, null);
	}
}

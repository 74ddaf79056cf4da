/*
 * Creates and opens NaviData.db, which has one table of recorded navigation points, each with a
 * longitude, latitude, order id, user id and time.
 */
package com.zx.cwotc.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 导航轨迹点对应的表，由本类在首次打开时创建(不从assets复制)
 */
public class NaviDataOpenHelper extends SQLiteOpenHelper {
	private static String databaseName = "NaviData.db";
	@Override
	public void onCreate(SQLiteDatabase db) {
		// naviTime is "yyyy-MM-dd HH:mm:ss" text, so ORDER BY naviTime is time order.
		db.execSQL("CREATE TABLE IF NOT EXISTS navi_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT,naviLongitude TEXT,"
				+ "naviLatitude TEXT,naviOrderId INTEGER,naviUserId INTEGER,naviTime TEXT );");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so all recorded points are lost before onCreate
		// rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS navi_data");
		onCreate(db);
	}
	public NaviDataOpenHelper(Context context) {
		super(context, databaseName, null, 1);
	}
}

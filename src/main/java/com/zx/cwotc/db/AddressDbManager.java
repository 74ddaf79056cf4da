/*
 * Reads the region tables of CityAddress.db in the app's files directory through one shared
 * instance that keeps the database open. Lookups come back as name-to-id maps, as lists grouped by
 * parent id, or as plain province names. Every query orders by ID and closes its cursor before
 * returning.
 */
package com.zx.cwotc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zx.cwotc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取启动时从 assets 复制的 CityAddress.db：表 SYS_PROVINCE、SYS_CITY、SYS_DISTRICT (ID, NAME, PARENT_ID)。
 * 每个省下有一个名为"全部"的市，每个市(含"全部")下有一个名为"全部"的区县。
 */
public class AddressDbManager {
	private static AddressDbManager instance = null;
	private Context context;
	private SQLiteDatabase database;

	private AddressDbManager(Context context) {
		// Only the application context is kept, so the singleton holds no activity alive.
		this.context = context.getApplicationContext();
		database = SQLiteDatabase.openDatabase(
				this.context.getFilesDir() + "/CityAddress.db", null, SQLiteDatabase.OPEN_READWRITE);
	}

	public static AddressDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new AddressDbManager(context);
		}
		return instance;
	}

	/**
	 * 表中所有 名字→id
	 */
	public HashMap<String, String> getIdMap(String table) {
		// With no parent filter every row is read, and a repeated name keeps the id of its last
		// row in ID order.
		return queryByParent(table, null);
	}

	/**
	 * 上级id(字符串)下的 名字→id；parentId 为 null 时取全表
	 */
	public HashMap<String, String> queryByParent(String table, String parentId) {
		HashMap<String, String> result = new HashMap<String, String>();
		Cursor cursor = database.query(table, new String[] { "ID", "NAME" }, parentId == null ? null : "PARENT_ID=?",
				parentId == null ? null : new String[] { parentId }, null, null, "ID");
		while (cursor.moveToNext()) {
			// The name is the key, so if two rows share a name, the later row with the higher ID
			// wins.
			result.put(cursor.getString(1), cursor.getString(0));
		}
		cursor.close();
		return result;
	}

	/**
	 * 上级id(字符串) → 其下的区划列表(按id排序)
	 */
	public HashMap<String, List<AddressItem>> getAddressMap(String table) {
		HashMap<String, List<AddressItem>> result = new HashMap<String, List<AddressItem>>();
		Cursor cursor = database.query(table, new String[] { "ID", "NAME", "PARENT_ID" }, null, null, null, null, "ID");
		while (cursor.moveToNext()) {
			// PARENT_ID is read as text, so the keys are strings: rows (11,A,1) and (12,B,1) give
			// {"1": [A, B]}.
			List<AddressItem> items = result.get(cursor.getString(2));
			if (items == null) {
				items = new ArrayList<AddressItem>();
				result.put(cursor.getString(2), items);
			}
			items.add(new AddressItem(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return result;
	}

	/**
	 * 省份名字(按id排序)；withWholeNation 时第一项为"全国"
	 */
	public ArrayList<String> getProvinceNames(boolean withWholeNation) {
		ArrayList<String> names = new ArrayList<String>();
		if (withWholeNation) {
			// The nation label takes index 0, which moves each province one place later in the
			// list.
			names.add(context.getString(R.string.whole_nation));
		}
		Cursor cursor = database.query("SYS_PROVINCE", new String[] { "NAME" }, null, null, null, null, "ID");
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}
}

/*
 * Stores coded lookup rows, each with a name, value, description and sort id, grouped by a type
 * string in the sys_static_data table of SysStaticData.db, and reads them back per type as lists,
 * maps or a sparse array. One shared instance keeps a read-write handle opened without a create
 * flag, so the database file must already exist in the app's files directory. A batch insert with
 * no failures sets a per-type "dataPrepared" flag in shared preferences. On a query error the read
 * methods return null rather than an empty result.
 */
package com.zx.cwotc.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.zx.cwotc.bean.SystemStaticInfo;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SysStaticDataDbUtil {
	static SysStaticDataDbUtil instance=null;
	private SharedPreferences preferences;
	/**
	 * The database path comes from ToastUtil's context; the passed context is used only to open
	 * the shared preferences.
	 */
	private SysStaticDataDbUtil(Context context) {
		database = SQLiteDatabase.openDatabase(
				ToastUtil.getContext().getFilesDir()+"/SysStaticData.db", null, SQLiteDatabase.OPEN_READWRITE);
		  preferences=context.getSharedPreferences("cwotcShareperference", Context.MODE_MULTI_PROCESS);
	}
	/**
	 * Only the context from the first call is used; later calls return the same instance and
	 * ignore their argument.
	 */
	public static SysStaticDataDbUtil getInstance(Context context){
		if(instance==null){
			instance = new SysStaticDataDbUtil(context);
		}
		return instance;
	}
	private SysStaticDataOpenHelper helper = null;
	private SQLiteDatabase database = null;
	/**
	 * @Title insertSysStaticInfos
	 * @category 插入多个值到系统静态信息表
	 * @param infos
	 * @return 插入失败的item
	 */
	public int insertSysStaticInfos(List<SystemStaticInfo> infos, String type) {
		int failedInsertItems=0;
		for (SystemStaticInfo item:infos) {
			// Starting at -1 means an exception thrown before insert assigns a value also counts
			// as a failed item.
			long result=-1;
			try {
				ContentValues values=new ContentValues();
				values.put("CODE_NAME", item.getCodeName());
				values.put("SORT_ID", item.getSortId());
				values.put("CODE_VALUE", item.getCodeValue());
				values.put("CODE_DESC", item.getCodeDesc());
				values.put("CODE_TYPE", type);
				result = database.insert("sys_static_data", null, values);
				AppLog.debug("SysStaticDataDbUtil", "insertNotifyInfos getCodeName :"+item.getCodeName()+",insert result:"+result);
			} catch (Exception e) {
				AppLog.debug("SysStaticDataDbUtil", "insertNotifyInfos Exception: "+e.getMessage());
			}
			finally{
				if (result==-1) {
					++failedInsertItems;
				}
			}
		}
		AppLog.debug("SysStaticDataDbUtil", "insertNotifyInfos count:"+failedInsertItems);
		// The flag is written only when every item inserted, and an empty list also gives 0
		// failures. For example, type "A" with three successful rows stores "AdataPrepared" =
		// true.
		if (failedInsertItems==0) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean(type+"dataPrepared", true);
			edit.commit();
		}
		return failedInsertItems;
	}

	/**
	 * 删除所有系统静态信息
	 */
	public boolean deleteAllSysStaticData(){
		// Returns true only if at least one row was removed, so an already empty table gives
		// false.
		return database.delete("sys_static_data", null, null)>0;
	}
	/**
	 * 判断此类别是否已经存在
	 * @param type
	 */
	public boolean isExistInSysStaticDataByType(String type) {
		Cursor cursor=null;
		// Stays false if the query throws, so an error reads the same as "type not present".
		boolean result=false;
		AppLog.debug("SysStaticDataDbUtil", "isExistInSysStaticDataByType");
		try {
			// String.valueOf turns a null type into the text "null", which then matches only rows
			// stored with that text.
			cursor = database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null, "SORT_ID");
			//如果存在记录，就返回结果为真
			result = (cursor.getCount()>0);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		AppLog.debug("SysStaticDataDbUtil", "isExistInSysStaticDataByType result:"+result);
		return result;
	}
	/**
	 * @category 根据系统静态信息的类别获取代码名称（按SORT_ID排序）
	 * @param type
	 * @return 出错时返回null
	 */
	public ArrayList<String> getCodeNamesByType(String type) {
		Cursor cursor=null;
		ArrayList<String> result=new ArrayList<String>();
		try {
			// Rows come back in ascending SORT_ID order, unlike getCodeNameListByType, which has
			// no ORDER BY.
			cursor = database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null, "SORT_ID");
			
			while(cursor.moveToNext()){
				result.add(cursor.getString(cursor.getColumnIndex("CODE_NAME")));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return result;
	}
	/**
	 * @category 根据系统静态信息的类别获取代码名称
	 * @param type
	 * @return 出错时返回null
	 */
	public List<String> getCodeNameListByType(String type) {
		Cursor cursor=null;
		List<String> result=new ArrayList<String>();
		try {
			// Without an ORDER BY, the list follows whatever order SQLite returns.
			cursor = database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null, null);
			while(cursor.moveToNext()){
				result.add(cursor.getString(cursor.getColumnIndex("CODE_NAME")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return result;
	}
	public HashMap<String, String> getCodeNameToValueMap(String type) {
		Cursor cursor=null;
		HashMap<String, String> result=new HashMap<String, String>();
		try {
			// If two rows share a CODE_NAME, the later row's value overwrites the earlier one in
			// the map.
			cursor = database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null, null);
			while(cursor.moveToNext()){
				result.put(cursor.getString(cursor.getColumnIndex("CODE_NAME")), 
						cursor.getString(cursor.getColumnIndex("CODE_VALUE")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return result;
	}
	public HashMap<String, String> getCodeValueToDescMap(String type) {
		Cursor cursor=null;
		HashMap<String, String> result=new HashMap<String, String>();
		try {
			// Keyed by CODE_VALUE, so a repeated value keeps only the description read last.
			cursor = database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null, null);
			while(cursor.moveToNext()){
				result.put(cursor.getString(cursor.getColumnIndex("CODE_VALUE")), 
						cursor.getString(cursor.getColumnIndex("CODE_DESC")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return result;
	}
	public SparseArray<String> getSortIdToValueArray(String type) {
		Cursor cursor=null;
		SparseArray<String> result=new SparseArray<String>();
		try {
			cursor = database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null, null);
			while(cursor.moveToNext()){
				// Rows are not sorted by SORT_ID, so append may fall back to an ordered insert; a
				// repeated SORT_ID keeps the value read last.
				result.append(cursor.getInt(cursor.getColumnIndex("SORT_ID")), 
						cursor.getString(cursor.getColumnIndex("CODE_VALUE")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return result;
	}
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Closes the shared handle when the instance is collected; any later call on it would find
		// database null.
		if(database!=null){
			database.close();
			database=null;
		}
	}
	/**
	 * 根据类型删除相应的系统静态信息
	 * @param type
	 */
	public boolean deleteSysStaticDataByType(String type) {
		// Returns true only when at least one row of that type was deleted.
		return database.delete("sys_static_data", "CODE_TYPE=?", new String[]{String.valueOf(type)})>0;
	}
}

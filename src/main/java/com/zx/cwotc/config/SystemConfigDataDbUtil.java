/*
 * Keeps system configuration entries (id, name, remark, system flag, value) in the
 * system_config_data table of SystemConfigData.db and looks up a value by name. One shared
 * instance holds a read-write handle opened without a create flag, so the file must already exist
 * in the app's files directory. A batch insert skips every entry whose name contains "IOS" and
 * returns the number of rows that failed to insert.
 */
package com.zx.cwotc.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zx.cwotc.bean.UpdateVersionContentBean;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.List;

public class SystemConfigDataDbUtil {
	static SystemConfigDataDbUtil instance=null;
	private SystemConfigDataDbUtil(Context context) {
		database = SQLiteDatabase.openDatabase(
				ToastUtil.getContext().getFilesDir()+"/SystemConfigData.db", null, SQLiteDatabase.OPEN_READWRITE);
	}
	public static SystemConfigDataDbUtil getInstance(Context context){
		if(instance==null){
			instance = new SystemConfigDataDbUtil(context);
		}
		return instance;
	}
	private SystemConfigOpenHelper helper = null;
	private SQLiteDatabase database = null;
	/**
	 * @Title insertSystemConfigs
	 * @category 插入值到系统配置表
	 * @param infos
	 * @return 插入失败的item个数
	 */
	public int insertSystemConfigs(List<UpdateVersionContentBean> infos) {
		int failedInsertItems=0;
		for (UpdateVersionContentBean item:infos) {
			// The match is case-sensitive: a name such as "IOS_URL" is skipped and not counted,
			// while "ios_url" is stored.
			if (!item.getCfgName().contains("IOS")) {
				// Starting at 0 means an exception leaves result at 0, so only a -1 returned by
				// insert is counted as a failure.
				long result=0;
				try {
					ContentValues values=new ContentValues();
					values.put("cfgId", item.getCfgId());
					values.put("cfgName", item.getCfgName());
					values.put("cfgRemark", item.getCfgRemark());
					values.put("cfgSystem", item.getCfgSystem());
					values.put("cfgValue", item.getCfgValue());
					result = database.insert("system_config_data", null, values);
					AppLog.debug("SystemConfigDataDbUtil", "insertCityDatas getName :"+item.getCfgName()+
							",insert result:"+result);
				} catch (Exception e) {
					AppLog.debug("SystemConfigDataDbUtil", "insertNotifyInfos Exception: "+e.getMessage());
				}
				finally{
					if (result==-1) {
						++failedInsertItems;
					}
				}
			}
		}
		return failedInsertItems;
	}
	public String getSystemConfigValue(String cfgName) {
		Cursor cursor=null;
		try {
			cursor=database.query("system_config_data", null, "cfgName=?", new String[]{String.valueOf(cfgName)}, null, null, null);
			// Only the first matching row is read; when no row matches or the query throws, the
			// method returns an empty string.
			if (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex("cfgValue"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return "";
	}
	
	/**
	 * 删除所有系统配置信息
	 */
	public boolean deleteAllSystemConfigs(){
		return database.delete("system_config_data", null, null)>0;
	}
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if(database!=null){
			database.close();
		}
		database=null;
	}
}

package com.zx.cwotc.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zx.cwotc.bean.NaviInfo;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared access point to navi_data. The first Context passed to getInstance builds the
 * helper, and later Contexts are ignored.
 */
public class NaviDataDbUtil {
	static NaviDataDbUtil instance=null;
	private NaviDataDbUtil(Context context) {
		helper = new NaviDataOpenHelper(context);
		database = helper.getReadableDatabase();
	}
	public static NaviDataDbUtil getInstance(Context context){
		if(instance==null){
			instance = new NaviDataDbUtil(context);
		}
		return instance;
	}
	private NaviDataOpenHelper helper = null;
	private SQLiteDatabase database = null;
	/**
	 * @category 导航信息表操作
	 * @param itemBean
	 * @return if insert failed,return 1;else return 0
	 */
	public int insertNaviData(NaviInfo itemBean){
		int insertResult = 0;
		long result = 0;
		try {
			ContentValues values = new ContentValues();
			// 添加item到表中
			values.put("naviLongitude", itemBean.getEand());
			values.put("naviLatitude", itemBean.getNand());
			values.put("naviOrderId",itemBean.getOrderId());
			values.put("naviUserId",itemBean.getUserId());
			values.put("naviTime", itemBean.getCreateDate());
			result = database.insert("navi_data", null, values);
			AppLog.debug("NaviDataDbUtil",
					"itemBean.getEand():"+itemBean.getEand()+",itemBean.getNand():"+itemBean.getNand());
			AppLog.debug("NaviDataDbUtil",
					"insertNaviData orderId :" + itemBean.getOrderId() + ",insert result:" + result);
		} catch (Exception e) {
			AppLog.debug("NaviDataDbUtil", "insertNaviData Exception: " + e.getMessage());
			result = -1;
		} finally {
			// A -1 from insert, or an exception, counts as failure. The broadcast goes out only
			// when this method returns 0.
			insertResult = (result == -1 ? 1 : 0);
			if (insertResult == 0) {
				Intent intent=new Intent();
				intent.setAction("com.zx.hwotc.INSERT_NAVI_DATA_ACATION");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Sent through ToastUtil's context, so callers need not pass a Context.
				ToastUtil.getContext().sendBroadcast(intent);
			}
		}
		return insertResult;
	}
	
	
	/**
	 * 根据OrderId获取导航信息，按时间排序
	 * @param orderId
	 * @return 出错时返回null
	 */
	public List<NaviInfo> getNaviDataByOrderId(long orderId){
		Cursor cursor = null;
		try {
			// orderId is a long, so the concatenated filter holds only digits and an optional
			// minus sign. naviTime is read back as a string, so rows are sorted in text order.
			cursor = database.query("navi_data", null, "naviOrderId='"+orderId+"'", null, null, null, "naviTime");
			List<NaviInfo> list=new ArrayList<NaviInfo>();
			while (cursor.moveToNext()) {
				NaviInfo naviInfo=new NaviInfo();
				naviInfo.setCreateDate(cursor.getString(cursor.getColumnIndex("naviTime")));
				naviInfo.setOrderId(cursor.getLong(cursor.getColumnIndex("naviOrderId")));
				naviInfo.setUserId(cursor.getLong(cursor.getColumnIndex("naviUserId")));
				naviInfo.setEand(cursor.getString(cursor.getColumnIndex("naviLongitude")));
				naviInfo.setNand(cursor.getString(cursor.getColumnIndex("naviLatitude")));
				list.add(naviInfo);
				AppLog.debug("NaviDataDbUtil", "naviInfo:"+naviInfo.toString());
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return null;
	}
	/**
	 * 查看是否存在orderId一样并且经纬度相同的数据
	 * @param orderId  orderId
	 * @param naviInfo Eand  经度 Nand  纬度 
	 * @return true 存在
	 */
	public boolean isExistNaviData(long orderId, NaviInfo naviInfo){
		Cursor cursor = null;
		try {
			cursor = database.query("navi_data", null, "naviOrderId='"+orderId+"' and naviLongitude=? and naviLatitude=?",
					new String[]{String.valueOf(naviInfo.getEand()), String.valueOf(naviInfo.getNand())}, null, null, null);
			if(cursor.moveToNext()){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return false;
	}
	/**
	 * 判断导航数据表里面是否已经存在了 orderId 一样的数据
	 * @param orderId
	 * @return true  存在
	 */
	public boolean hasNaviData (long orderId){
		Cursor cursor = null;
		try {
			cursor = database.query("navi_data", null, "naviOrderId='"+orderId+"'", null, null, null, null);
			if(cursor.moveToNext()){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return false;
	}
	/**
	 * 删除该orderId的导航数据
	 * @param orderId  orderId
	 * @return true 删除成功 false 删除失败
	 */
	public boolean deleteNaviData(long orderId){
		// Also returns false when the order had no rows to delete.
		return database.delete("navi_data", "naviOrderId='"+orderId+"'", null)>0;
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

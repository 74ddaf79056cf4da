/*
 * Posts a start request for the detail screen's order with the listener's opType. On a "Y" reply
 * it remembers the order as current and opens the route map. The order id sent comes from the
 * activity, while the id saved and passed to the map comes from the listener's order.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.map.NaviLineMapActivity;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class StartOrderTask extends BaseAsyncTask {
	final StartOrderClickListener owner;
	
	private RegistBean result;
	
	StartOrderTask(StartOrderClickListener owner,Context context){
		super(context);
		this.owner = owner;
	}

	@Override
	public void onPostExecute() {
		if (result != null) {
			// A 200 reply with no content shows nothing.
			if (result.getStatus() == 200 && result.getContent() != null) {
				if ("Y".equals(result.getContent().getInfo())){
					//保存订单ID
					AppState.currentOrderId = owner.order.getOrderId();
					SharedPreferences.Editor editor = MyOrderDetailActivity.preferences.edit();
					editor.putLong("mOrderId", AppState.currentOrderId);
					editor.commit();
					
					Intent intent = new Intent(owner.activity, NaviLineMapActivity.class);
					intent.putExtra("carTypeId", owner.order.getCarTypeId());
					intent.putExtra("orderId", owner.order.getOrderId());
					intent.putExtra("isOrderDetailPage", true);
					// These extras match NaviClickListener's, so the map screen receives the same
					// data either way.
					intent.putExtra("naviLineBean", owner.order.copyBean());
					owner.activity.startActivityForResult(intent,100);
				} else {
					ToastUtil.show("计费失败，请稍候重试！", owner.activity);
				}
			} else if (result.getStatus() == 501) {
				// A 501 reply shows the server's own message; any status other than 200, 501 and
				// 500 falls through silently.
				ToastUtil.show(result.getMessage(), ToastUtil.getContext());
			} else if (result.getStatus() == 500) {
				ToastUtil.show(R.string.server_error, ToastUtil.getContext());
			}
		} else {
			ToastUtil.show(R.string.server_busy, ToastUtil.getContext());
		}
	}

	@Override
	public void doInBackground() {
		Map<String,Object> content=new HashMap<String,Object>();
		content.put("userId", AppState.userId);//userId
		content.put("orderId", owner.activity.orderId);
		content.put("opType", owner.opType);
		Map<String,Object> data=new HashMap<String,Object>();
		data.put("inCode", "40003");
		data.put("tokenId", AppState.tokenId);
		data.put("content", content);
		
		try{
			String json = HttpManager.post(owner.activity, data);
			result = HttpManager.parseResponse(json, RegistBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
}

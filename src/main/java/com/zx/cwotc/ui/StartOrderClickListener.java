/*
 * Starts the order on the server when the detail button is tapped; each tap runs a fresh
 * StartOrderTask, which reads this listener's order and opType.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.baidu.navisdk.BNaviPoint;
import com.zx.cwotc.bean.MyOrderListItemBean;

import java.util.List;

class StartOrderClickListener implements View.OnClickListener {
	
	final MyOrderDetailActivity activity;
	MyOrderListItemBean order;
	/**
	 * Sent as the opType field of the start request; MyOrderDetailTask passes 6.
	 */
	int opType;
	private List<BNaviPoint> points;

	public StartOrderClickListener(MyOrderDetailActivity activity,
			List<BNaviPoint> points, MyOrderListItemBean order, int opType) {
		this.activity = activity;
		this.order = order;
		this.points = points;
		this.opType = opType;
	}

	@Override
	public void onClick(View v) {
		new StartOrderTask(this, this.activity).execute();
	}

}

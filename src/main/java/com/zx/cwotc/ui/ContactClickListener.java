/*
 * Offers a call dialog for one of the order's two parties. The sender side uses the source user's
 * name and phone, the other side uses the destination user's, and nothing happens when that phone
 * is empty.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.StringCheckUtil;

class ContactClickListener implements View.OnClickListener {
	
	final MyOrderDetailActivity activity;
	/**
	 * True for the pickup call area and false for the delivery call area, as wired in
	 * MyOrderDetailTask.
	 */
	private boolean isSender;
	
	private MyOrderListItemBean order;

	public ContactClickListener(MyOrderDetailActivity activity,
			                     MyOrderListItemBean order, boolean isSender) {
		this.activity = activity;
		this.isSender = isSender;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		if(isSender){
			if (!StringCheckUtil.isEmpty(order.getSrcUserPhone())) {
				DialogUtils.showCallDialog(activity, order.getSrcUserName(), order.getSrcUserPhone());
			}
		}else{
			if (!StringCheckUtil.isEmpty(order.getDesUserPhone())) {
				DialogUtils.showCallDialog(activity, order.getDesUserName(), order.getDesUserPhone());
			}
		}
		
	}

}

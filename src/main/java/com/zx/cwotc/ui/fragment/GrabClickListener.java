/*
 * Handles a tap on a row's grab button. It always logs a stats event. A logged-in user gets the
 * order id looked up by the stored position at tap time, a cancelable progress dialog kept on the
 * fragment, and the grab task. Anyone else is sent to registration.
 */
package com.zx.cwotc.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.RegisterActivity;

/**
 * 抢单监听
 *
 */
class GrabClickListener implements View.OnClickListener {
	private Intent registerIntent;
	final GoodsOrderFragment fragment;
	private int position;

	public GrabClickListener(GoodsOrderFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StatService.onEvent(this.fragment.getActivity(), "GrabSingle", "看单抢单", 1);
		if (AppState.loggedIn == true) {
			// The position is used at tap time, so orderItems must still have an entry at that
			// index.
			String orderId = this.fragment.orderItems.get(position).getOrderId();
			this.fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "正在抢单中，请稍候...");
			this.fragment.progressDialog.setCancelable(true);
			this.fragment.grabOrder(orderId);
		} else {
			registerIntent = new Intent(this.fragment.getActivity(), RegisterActivity.class);
			this.fragment.startActivity(registerIntent);
		}
	}
}

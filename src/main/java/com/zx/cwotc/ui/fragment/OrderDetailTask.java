/*
 * Loads one order's details into the offer popup. doInBackground posts a request for the orderId
 * captured at construction and keeps the parsed MyOrderDetailBean. onPostExecute then either fills
 * in the distance, addresses, load time and amount and starts the countdown, or closes the popup
 * and releases AppState.speechBusy.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.MyOrderDetailBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.DistanceHelper;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class OrderDetailTask extends BaseAsyncTask {
	private MyOrderDetailBean orderDetailBean;
	final OrderListenerFragment fragment;

	private final String orderId;

	OrderDetailTask(OrderListenerFragment fragment, Context context, String orderId) {
		super(context);
		this.fragment = fragment;

		this.orderId = orderId;
	}

	@Override
	public void onPostExecute() {
		if (orderDetailBean != null) {
			if (orderDetailBean.getStatus() == 200
					&& orderDetailBean.getContent() != null) {
				String srcEand = orderDetailBean.getContent().getSrcEand();
				String srcNand = orderDetailBean.getContent().getSrcNand();
				// The driving route is planned only when the fragment's position and the order's
				// source coordinates are all non-empty. srcNand is passed in the latitude slot and
				// srcEand in the longitude slot, and the result is written into distanceText.
				if (!StringCheckUtil.isEmpty(fragment.latitude)
						&& !StringCheckUtil.isEmpty(fragment.longitude)
						&& !StringCheckUtil.isEmpty(srcNand)
						&& !StringCheckUtil.isEmpty(srcEand)) {
					DistanceHelper.planDrivingRoute(false,
							fragment.distanceText,
							Double.parseDouble(fragment.latitude),
							Double.parseDouble(fragment.longitude),
							Double.parseDouble(srcNand),
							Double.parseDouble(srcEand));
				}
				fragment.startAddressText.setText(orderDetailBean.getContent()
						.getGoodsAddrSrc());
				fragment.endAddressText.setText(orderDetailBean.getContent()
						.getGoodsAddrDes());
				fragment.transTimeText.setText(orderDetailBean.getContent()
						.getLoadTime());
				if (!StringCheckUtil.isEmpty(orderDetailBean.getContent()
						.getOrderAmount()
						+ "")) {
					// The amount is divided by 100.0, so 12345 is shown as 123.45 followed by 元.
					fragment.moneyText.setText(orderDetailBean.getContent()
							.getOrderAmount()
							/ 100.0 + "元");
				}
				// The countdown is started only on this success path of the task.
				fragment.startCountdown();
			} else if (orderDetailBean.getStatus() != 403
					&& orderDetailBean.getStatus() != 505) {
				if (orderDetailBean.getStatus() == 501) {
					ToastUtil.showToast(
							orderDetailBean.getMessage(),
							ToastUtil.getContext());
				} else if (orderDetailBean.getStatus() == 500) {
					ToastUtil.showToast(
							R.string.server_error,
							ToastUtil.getContext());
				}

				// Any other status except 403 and 505, and also status 200 with no content,
				// abandons the offer: the popup closes, speechBusy is cleared and the button image
				// is reset so a new broadcast can be taken. 403 and 505 leave the popup and the
				// flag untouched.
				if (fragment.listenPopup != null && fragment.listenPopup.isShowing()) {
					fragment.listenPopup.dismiss();
				}
				AppState.speechBusy = false;
				fragment.dealOrderButton
				.setImageResource(R.drawable.czb_qiagndan2);
			}
		} else {
			// A null bean, which is also the result of a failed post or parse, shows the busy
			// message and abandons the offer in the same way.
			ToastUtil.showToast(R.string.server_busy,
					ToastUtil.getContext());
			if (fragment.listenPopup != null && fragment.listenPopup.isShowing()) {
				fragment.listenPopup.dismiss();
			}
			AppState.speechBusy = false;
			fragment.dealOrderButton
			.setImageResource(R.drawable.czb_qiagndan2);
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		content.put("orderId", orderId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "40006");
		params.put("tokenId", AppState.tokenId);
		params.put("content", content);
		try {
			String respBody = HttpManager.post(
					fragment.getActivity(), params);
			orderDetailBean = HttpManager.parseResponse(respBody,
					MyOrderDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

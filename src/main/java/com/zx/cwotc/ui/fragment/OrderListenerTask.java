/*
 * Loads the tradNum, commentNum and ranking values (code 20011, keyed by AppState.userId) and
 * shows them in OrderListenerFragment. doInBackground stores the parsed OrderListenerInfoBean in
 * orderInfo. On every outcome, onPostExecute first closes the fragment's progress dialog, clears
 * AppState.speechBusy and resets the deal-order button image. It then fills three text views on
 * status 200, or shows a toast for 500, 501 or a null result.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.OrderListenerInfoBean;
import com.zx.cwotc.bean.OrderListenerInfoBean.OrderListenerInfoContentBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class OrderListenerTask extends BaseAsyncTask {
	
	private OrderListenerInfoBean orderInfo;
	final OrderListenerFragment fragment;

	OrderListenerTask(OrderListenerFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onPostExecute() {
		// Dialog cleanup, the speechBusy reset and the button image run before any status check,
		// so they happen even when the request failed.
		if (fragment.progressDialog!=null) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.cancel();
			}			
		}
		AppState.speechBusy = false;
		fragment.dealOrderButton.setImageResource(R.drawable.czb_qiagndan2);
		if (orderInfo != null) {
			if (orderInfo.getStatus() == 200) {
				if (orderInfo.getContent() != null) {
					OrderListenerInfoContentBean content = orderInfo.getContent();
					// The three views are looked up again from rootView here and stored on the
					// fragment before use.
					fragment.robOrderNumText = fragment.rootView.findViewById(R.id.tv_robOrderNum_value);
					fragment.goodAppraiseText = fragment.rootView.findViewById(R.id.tv_goodAppraise_value);
					fragment.rankingText = fragment.rootView.findViewById(R.id.tv_ranking_value);
					fragment.robOrderNumText.setText(content.getTradNum());
					fragment.goodAppraiseText.setText(content.getCommentNum());
					fragment.rankingText.setText(content.getRanking());	
				}		
			} else if (orderInfo.getStatus() == 403) {// no message for this status
			} else if (orderInfo.getStatus() == 505) {// no message for this status
			} else if (orderInfo.getStatus() == 501) {
				// 501 shows the server's own message, while 500 below uses a fixed resource
				// string; 403, 505 and any other status show nothing.
				ToastUtil.showToast(orderInfo.getMessage(), ToastUtil.getContext());
			} else if (orderInfo.getStatus() == 500) {
				ToastUtil.showToast(R.string.server_error, ToastUtil.getContext());
			} 
		} else {
			// A null result also covers a failed post or parse, because doInBackground swallows those
			// exceptions.
			ToastUtil.showToast(R.string.server_busy, ToastUtil.getContext());
		}
		
	}
	
	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "20011");
		params.put("tokenId", AppState.tokenId);
		params.put("content", content);
		try {
			// Posts with the ToastUtil context rather than the fragment's activity.
			String josnBody = HttpManager.post(ToastUtil.getContext(), params);
			AppLog.info(OrderListenerFragment.TAG, "josnBody:"+ josnBody);
			orderInfo = HttpManager.parseResponse(
					josnBody, OrderListenerInfoBean.class);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

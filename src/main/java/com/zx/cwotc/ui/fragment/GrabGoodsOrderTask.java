/*
 * Sends a grab request for one order and reports the result on the UI thread. doInBackground posts
 * inCode 40003 with the user ID, the order ID and opType 1, then parses the reply into response.
 * onPostExecute dismisses the fragment's progress dialog first. On a confirmed success it shows a
 * toast, opens IndexActivity and finishes the current activity.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击全部货源界面“抢单”后，执行的抢单操作
 * @param orderId 点了“抢单”对应的货源的ID
 */
class GrabGoodsOrderTask extends BaseAsyncTask {
	final GoodsOrderFragment fragment;
	private final String orderId;

	/**
	 * The fragment's progressDialog must be set before execute, since onPostExecute dismisses it
	 * on every path.
	 */
	GrabGoodsOrderTask(GoodsOrderFragment fragment, Context context, String orderId) {
		super(context);
		this.fragment = fragment;
		this.orderId = orderId;
	}

	/**
	 * Stays null when the post or the parse throws.
	 */
	private RegistBean response;

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		content.put("orderId", this.orderId);
		content.put("opType", 1);// 1：抢单
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("inCode", "40003");
		map.put("tokenId", AppState.tokenId);
		map.put("content", content);
		String jsonBody;
		try {
			// Any exception is only printed. That leaves response null, which onPostExecute turns
			// into the server-busy toast.
			jsonBody = HttpManager.post(ToastUtil.getContext(), map);
			AppLog.info(GoodsOrderFragment.TAG, "josnBody:" + jsonBody);
			response = HttpManager.parseResponse(jsonBody, RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		fragment.progressDialog.dismiss();
		if (response != null) {
			// A 200 reply counts as a grab only when content.info equals INFO_ORDER_SUCCESS. Any
			// other 200 reply shows nothing.
			if (response.getStatus() == 200) {
				if (response.getContent() != null) {
					if (GoodsOrderFragment.INFO_ORDER_SUCCESS.equals(response.getContent().getInfo())) {
						// 抢单成功：提示并返回首页
						ToastUtil.showToast("抢单成功！",ToastUtil.getContext());
						Intent orderIntent = new Intent(this.fragment.getActivity(), IndexActivity.class);
						// The extra key is spelled "isSucess".
						orderIntent.putExtra("isSucess", true);
						this.fragment.startActivity(orderIntent);
						// The host activity finishes after IndexActivity is started, so Back does
						// not return to it.
						this.fragment.getActivity().finish();
					}
				} 
			} else if (response.getStatus() == 403 || response.getStatus() == 505) {
			} else {
				// Status 501 shows the server's own message and 500 a fixed error string. 403, 505
				// and any other status show nothing here.
				if (response.getStatus() == 501) {
					ToastUtil.showToast(response.getMessage(),ToastUtil.getContext());
				} else if (response.getStatus() == 500) {
					ToastUtil.showToast(R.string.server_error,ToastUtil.getContext());
				}
			}
		} else {
			ToastUtil.showToast(R.string.server_busy,ToastUtil.getContext());
		}
	}
}

package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.AppPayReqData;
import com.zx.cwotc.bean.BaseResponseBean;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.Map;

/**
 * Places a WeChat recharge order (inCode 30001) for the amount in fen and hands the returned pay
 * parameters to the WeChat client. The outcome is read later with PayStatusTask.
 */
class WeChatPayTask extends BaseAsyncTask {
	final PaymentActivity activity;
	private WeChatPayBean response;

	WeChatPayTask(PaymentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		// moneyStr is in yuan, e.g. "12.5" becomes 1250 fen.
		PaymentActivity.moneyValue = Math.round(Double.parseDouble(PaymentActivity.moneyStr) * 100);
		Map<String, Object> request = activity.payRequest("30001");
		try {
			response = HttpManager.parseResponse(HttpManager.post(activity, request), WeChatPayBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		if (response != null && response.getStatus() == 200 && response.content != null) {
			activity.sendPayReq(response.content);
		} else {
			Toast.makeText(activity, response != null ? response.getMessage() : activity.getString(R.string.server_busy),
					Toast.LENGTH_SHORT).show();
			activity.showPayError();
		}
	}

	/** 微信下单的返回，content 为支付参数 */
	static class WeChatPayBean extends BaseResponseBean {
		AppPayReqData content;
	}
}

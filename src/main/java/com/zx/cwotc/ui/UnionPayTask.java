package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;

import java.util.Map;

/**
 * Places a UnionPay recharge order (inCode 30002) for the amount in fen; content.info is the trade
 * number. The app carries no UnionPay payment plug-in, so no payment page opens and the payment
 * status is read at once, as after a return from that page.
 */
class UnionPayTask extends BaseAsyncTask {
	final PaymentActivity activity;
	private RegistBean response;

	UnionPayTask(PaymentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		// moneyStr is in yuan, e.g. "12.5" becomes 1250 fen.
		PaymentActivity.moneyValue = Math.round(Double.parseDouble(PaymentActivity.moneyStr) * 100);
		Map<String, Object> request = activity.payRequest("30002");
		try {
			response = HttpManager.parseResponse(HttpManager.post(activity, request), RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		if (response != null && response.getStatus() == 200 && response.getContent() != null) {
			AppLog.debug("PaymentActivity", "tn:" + response.getContent().getInfo());
			activity.checkPayStatus();
		} else {
			Toast.makeText(activity, response != null ? response.getMessage() : activity.getString(R.string.server_busy),
					Toast.LENGTH_SHORT).show();
			activity.showPayError();
		}
	}
}

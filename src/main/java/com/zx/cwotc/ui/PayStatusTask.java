/*
 * Background task for PaymentActivity: doInBackground posts the request built by
 * payRequest("30003") and parses a RegistBean, then onPostExecute either hides skipView with a
 * success toast or calls showPayError.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.Map;

/**
 * Asks the server whether the user's latest recharge is paid (inCode 30003, content.isSuccessPay).
 * Paid closes the loading view; anything else shows the failure page.
 */
class PayStatusTask extends BaseAsyncTask {
	final PaymentActivity activity;
	private RegistBean response;

	PayStatusTask(PaymentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		Map<String, Object> request = activity.payRequest("30003");
		try {
			response = HttpManager.parseResponse(HttpManager.post(activity, request), RegistBean.class);
		} catch (Exception e) {
			// A failed request is only logged; response stays null, which onPostExecute treats as
			// server busy.
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		// A null response gets both the server busy toast and the error page; status 200 with
		// missing content or an unpaid result goes to showPayError with no toast.
		if (response == null) {
			Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
			activity.showPayError();
		} else if (response.getStatus() == 200 && response.getContent() != null
				&& response.getContent().isSuccessPay()) {
			activity.skipView.setVisibility(View.GONE);
			Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
		} else {
			activity.showPayError();
		}
	}
}

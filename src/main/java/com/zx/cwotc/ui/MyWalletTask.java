/*
 * Fetches the user's wallet summary and shows it on MyWalletActivity. doInBackground posts the
 * user id and keeps the parsed reply. onPostExecute copies the balance, points and coupon count
 * into the activity's fields and text views, or shows a toast.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.MyWalletBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取我的钱包
 */
class MyWalletTask extends BaseAsyncTask {

	final MyWalletActivity activity;
	private MyWalletBean walletBean;

	MyWalletTask(MyWalletActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPostExecute() {
		if (walletBean != null) {
			if (walletBean.getStatus() == 200) {
				activity.balance = walletBean.getContent().getBalance();
				activity.integral = walletBean.getContent().getIntegraBalance();
				activity.couponCount = walletBean.getContent().getCouponCount();
				// The balance is divided by 100 for display, so a balance of 12345 shows as
				// "123.45".
				activity.balanceText.setText(activity.balance/100D+"");
				activity.integralText.setText(activity.integral + "");
				activity.couponText.setText(activity.couponCount + "");
			} else {
				Toast.makeText(activity, walletBean.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);// userId
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("inCode", "30000");
		data.put("tokenId", AppState.tokenId);
		data.put("content", content);
		try {
			String jsonBody = HttpManager.post(activity, data);
			walletBean = HttpManager.parseResponse(jsonBody, MyWalletBean.class);
			// The raw body is logged only after parsing, so a failing parse skips the log.
			AppLog.warn("MyWalletActivity", "josnBody:" + jsonBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

package com.zx.cwotc.ui;

import android.content.Intent;
import android.view.View;

class WeChatPaymentClickListener implements View.OnClickListener {
	final RechargeActivity activity;
	
	WeChatPaymentClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity.getApplicationContext(), PaymentActivity.class);
		intent.putExtra("moneyStr", activity.moneyText);
		// false selects the WeChat path. The key is spelled isUionPayment and must match the
		// reader's spelling.
		intent.putExtra("isUionPayment", false);
		activity.startActivity(intent);
		// The dialog is dismissed only after the next screen has been started.
		activity.payDialog.dismiss();
	}
}

package com.zx.cwotc.ui;

import android.content.Intent;
import android.view.View;

class UnionPaymentClickListener implements View.OnClickListener {
	final RechargeActivity activity;
	
	UnionPaymentClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), PaymentActivity.class);
		intent.putExtra("moneyStr", activity.moneyText);
		// This differs from WeChatPaymentClickListener only in this true flag. Keep the key spelled
		// isUionPayment.
		intent.putExtra("isUionPayment", true);
		activity.startActivity(intent);
		activity.payDialog.dismiss();
	}

}

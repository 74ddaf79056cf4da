package com.zx.cwotc.ui;

import android.content.Intent;
import android.view.View;

class PlainPaymentClickListener implements View.OnClickListener {
	final RechargeActivity activity;
	
	PlainPaymentClickListener(RechargeActivity acti) {
		activity = acti;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity.getApplicationContext(), PaymentActivity.class);
		intent.putExtra("moneyStr", activity.moneyText);
		// false selects the plain path. The key is spelled isUionPayment and must match the
		// reader's spelling.
		intent.putExtra("isUionPayment", false);
		activity.startActivity(intent);
		// The dialog is dismissed only after the next screen has been started.
		activity.payDialog.dismiss();
	}
}

package com.zx.cwotc.ui;

import com.zx.cwotc.receiver.SmsCodeCallback;
import com.zx.cwotc.util.LogUtil2;

class StatusMessageListener implements SmsCodeCallback {
	
	final RegisterActivity activity;
	
	StatusMessageListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeReceived(String message) {
		// Puts the received SMS text into the captcha field as is, replacing whatever was typed.
		activity.captchaEditText.setText(message);
		LogUtil2.warn("RegisterActivity", "message:" + message);
	}
}

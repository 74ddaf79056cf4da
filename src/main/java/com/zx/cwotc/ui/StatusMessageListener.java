/*
 * Takes a captcha code delivered through the SMS callback, puts it into the register screen's
 * captcha field and logs it as a warning.
 */
package com.zx.cwotc.ui;

import com.zx.cwotc.receiver.SmsCodeCallback;
import com.zx.cwotc.util.AppLog;

class StatusMessageListener implements SmsCodeCallback {
	
	final RegisterActivity activity;
	
	StatusMessageListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeReceived(String message) {
		activity.captchaEditText.setText(message);
		AppLog.warn("RegisterActivity", "message:" + message);
	}
}

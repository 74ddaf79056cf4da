/*
 * Drives the captcha button of RegisterActivity as a countdown: each tick disables it, greys it
 * and shows the seconds left, and onFinish() restores the label, enables it and resets its
 * drawable background.
 */
package com.zx.cwotc.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.zx.cwotc.R;

class CaptchaCountDownTimer extends CountDownTimer {

	final RegisterActivity activity;
	
	public CaptchaCountDownTimer(RegisterActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getCaptchaText.setText("获取验证码");
		activity.getCaptchaText.setEnabled(true);
		activity.getCaptchaText.setBackgroundResource(R.drawable.btn_box_bg);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCaptchaText.setEnabled(false);
		activity.getCaptchaText.setBackgroundColor(Color.GRAY);
		// Integer division floors the seconds, so 59999 ms left shows as 59.
		activity.getCaptchaText.setText(millisUntilFinished/1000 + "秒后重发");
	}
}

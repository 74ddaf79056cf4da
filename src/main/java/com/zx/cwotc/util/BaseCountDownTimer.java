/*
 * A thin CountDownTimer wrapper; startTimer returns this, so one line can create, start and keep a
 * timer.
 */
package com.zx.cwotc.util;

import android.os.CountDownTimer;

/**
 * 倒计时：startTimer() 开始并返回自身，stopTimer() 停止；子类实现 onTick 和 onFinish。
 */
public abstract class BaseCountDownTimer extends CountDownTimer {

	public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public BaseCountDownTimer startTimer() {
		start();
		return this;
	}

	public void stopTimer() {
		cancel();
	}
}

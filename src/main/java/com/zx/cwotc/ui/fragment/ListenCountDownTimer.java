/*
 * Drives the countdown shown while an order offer is open. Each tick writes the remaining whole
 * seconds to downTimeText, and on expiry the timer closes listenPopup, clears AppState.speechBusy
 * and resets the order button image.
 */
package com.zx.cwotc.ui.fragment;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseCountDownTimer;
import com.zx.cwotc.util.AppLog;

class ListenCountDownTimer extends BaseCountDownTimer {
	final OrderListenerFragment fragment;

	ListenCountDownTimer(OrderListenerFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.listenPopup.dismiss();
		AppState.speechBusy = false;
		fragment.dealOrderButton.setImageResource(R.drawable.czb_qiagndan2);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		AppLog.info(OrderListenerFragment.TAG, "downTime:" + millisUntilFinished / 1000L);
		// Integer division truncates, so 14999 ms remaining is shown as 14.
		fragment.downTimeText.setText(millisUntilFinished / 1000L + "");
	}
}

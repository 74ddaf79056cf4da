package com.zx.cwotc.util;

import android.app.Activity;

/**
 * 钱包
 */
public class WalletUtil {

	/**
	 * 钱包不可用时提示用户
	 */
	public static void handleInvalidWallet(Activity activity) {
		ToastUtil.showToast("您的钱包尚未开通", activity);
	}
}

/*
 * Tells the user the wallet is not yet open and sends them to the pay-password screen in
 * first-time setup mode, with currentState 0 and isChangePayPassword false.
 */
package com.zx.cwotc.util;

import android.app.Activity;
import android.content.Intent;

import com.zx.cwotc.ui.SetPayPasswordActivity;

/**
 * 钱包
 */
public class WalletUtil {

	/**
	 * 钱包未开通：先设置支付密码(状态0，不是修改密码)，设置完成后钱包开通
	 */
	public static void handleInvalidWallet(Activity activity) {
		ToastUtil.showToast("您的钱包尚未开通，请先设置支付密码", activity);
		Intent intent = new Intent(activity, SetPayPasswordActivity.class);
		intent.putExtra("currentState", 0);
		intent.putExtra("isChangePayPassword", false);
		activity.startActivity(intent);
	}
}

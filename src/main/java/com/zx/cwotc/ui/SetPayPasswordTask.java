/*
 * Sets or changes the pay password on the server. doInBackground() encrypts the passwords, posts
 * them under inCode 30004 with the session token and keeps the parsed reply in response. A 200
 * reply with content marks the wallet valid in PersonalCenterFragment's preferences and ends the
 * password flow. A Y flag also toasts success and counts a change.
 */
package com.zx.cwotc.ui;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.ui.fragment.PersonalCenterFragment;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.LoadingApiTask;
import com.zx.cwotc.util.PasswordUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class SetPayPasswordTask extends LoadingApiTask {
	
final SetPayPasswordActivity activity;
	
	private final String oldPassword;
	private final String newPassword;
	private final String confirmPassword;
	private RegistBean response;

	SetPayPasswordTask(SetPayPasswordActivity activity, Context context, String oldPwd, String newPwd, String confirmPwd) {
		super(context);
		this.activity = activity;
		oldPassword = oldPwd;
		newPassword = newPwd;
		confirmPassword = confirmPwd;
	}

	@Override
	public void onPostExecute() {
		
		if (response != null) {
			if (response.getStatus() == 200 && response.getContent() != null) {
				if ("Y".equals(response.getContent().getFlag())) {
					ToastUtil.showToast("密码设置成功！", activity.getApplicationContext());
					// A success is counted under payPassSuccessTimes only when changePayPassword
					// is set. A Y flag without it only toasts.
					if (activity.changePayPassword) {
						SetPayPasswordActivity.countModify("payPassSuccessTimes");
					}
				}
				// A 200 reply with content means the driver now has a pay password: the wallet is open.
				PersonalCenterFragment.preferences.edit().putBoolean("isWalletValid", true).commit();
				// commit() writes the wallet flag at once, before finishPasswordFlow() runs. Both
				// steps happen even when the flag is not Y.
				SetPayPasswordActivity.finishPasswordFlow();
			}
			// Checked apart from the 200 branch: 501 shows the server's message, 500 shows a fixed
			// error string, and other codes show nothing.
			if (response.getStatus() == 501) {
				ToastUtil.showToast(response.getMessage(), ToastUtil.getContext());
			} else if (response.getStatus() == 500) {
				ToastUtil.showToast(R.string.server_error, ToastUtil.getContext());
			}
		} else {
			ToastUtil.showToast(R.string.server_busy, ToastUtil.getContext());
		}
	}

	@Override
	public void doInBackground() {
		/* 开始拼接content里面的数据,要转成json的对象 */
		Map<String, Object> content = new HashMap<String, Object>();
		
		content.put("userId", AppState.userId);
		// An empty old password leaves oldPwd out, so the request carries only the new and confirm
		// values.
		if (!"".equals(oldPassword)) {
			content.put("oldPwd", PasswordUtil.encrypt(oldPassword));
		}
		content.put("newPwd", PasswordUtil.encrypt(newPassword));
		content.put("secondPwd", PasswordUtil.encrypt(confirmPassword));
		
			Map<String, Object> headContent = new HashMap<String, Object>();
			headContent.put("inCode", "30004");
			headContent.put("tokenId", AppState.tokenId);
			headContent.put("content", content);
			
			try {
				String responseStr = HttpManager.post(activity, headContent);
				response = HttpManager.parseResponse(responseStr, RegistBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public String getLoadingText() {
		return activity.getString(R.string.modify_pay_password);
	}
}

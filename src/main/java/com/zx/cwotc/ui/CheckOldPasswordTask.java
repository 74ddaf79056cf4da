/*
 * Checks the old pay password against the server and reacts to the answer. doInBackground()
 * encrypts the password, posts it under inCode 30005 with the session token and keeps the parsed
 * reply in response, which onPostExecute() reads afterwards. A flag of N counts an error, reloads
 * the modify limits and clears the input. A flag of Y reopens SetPayPasswordActivity with the
 * plain old password and currentState 0.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.bean.RegistContentBean;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.KeyboardHelper;
import com.zx.cwotc.util.LoadingApiTask;
import com.zx.cwotc.util.PasswordUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class CheckOldPasswordTask extends LoadingApiTask {
	
final SetPayPasswordActivity activity;
	
	private final String oldPassword;
	private RegistBean response;

	CheckOldPasswordTask(SetPayPasswordActivity activity, Context context, String password) {
		super(context);
		this.activity = activity;
		oldPassword = password;
	}

	@Override
	public void onPostExecute() {
		Log.d(activity.logTag, "response:" + (response == null));
		if (response != null) {
			if (response.status == 200) {
				RegistContentBean contentBean = response.getContent();
				if (contentBean != null) {
					String flag = contentBean.getFlag();
					// Flag handling runs only when the activity was opened with initialState 1. In
					// any other state a 200 reply changes nothing here.
					if (activity.initialState == 1) {
						if ("N".equals(flag)) {
							ToastUtil.showToast(R.string.old_password_error, activity.getApplicationContext());
							// The failure is counted under payPassErrorTimes before
							// loadModifyTimes() runs. The input is then emptied and the keyboard
							// helper reattached for another try.
							SetPayPasswordActivity.countModify("payPassErrorTimes");
							activity.loadModifyTimes();
							activity.passwordInputView.setText("");
							KeyboardHelper.attach(activity.passwordInputView, activity);
						} else if ("Y".equals(flag)) {
							ToastUtil.showToast(R.string.old_password_success, activity.getApplicationContext());
							Intent intent = new Intent(activity.getApplicationContext(), SetPayPasswordActivity.class);
							// The unencrypted old password travels in the intent. currentState 0
							// is the state the next screen opens in.
							intent.putExtra("oldPayPassword", oldPassword);
							intent.putExtra("pageTitle", ToastUtil.getString(R.string.set_pay_password));
							intent.putExtra("passwordTips", ToastUtil.getString(R.string.set_pay_password));
							intent.putExtra("currentState", 0);
							intent.putExtra("isChangePayPassword", activity.changePayPassword);
							activity.startActivity(intent);
							activity.finish();
						}
					}
				}
			} 
			// These checks run apart from the 200 branch: 501 shows the server's own message, 500
			// shows a fixed error string, and other codes show nothing.
			if (response.getStatus() == 501) {
				ToastUtil.showToast(response.getMessage(), activity.getApplicationContext());
			} else if (response.getStatus() == 500) {
				ToastUtil.showToast(R.string.server_error, activity.getApplicationContext());
			}
		} else {
			ToastUtil.showToast(R.string.server_busy, activity.getApplicationContext());
		}
	}

	@Override
	public void doInBackground() {
		/* 开始拼接content里面的数据,要转成json的对象 */
		Map<String, Object> content = new HashMap<String, Object>();
		
		content.put("userId", AppState.userId);
		// Only the encrypted form goes on the wire. The plain value stays in oldPassword for the
		// intent built on success.
		content.put("oldPwd", PasswordUtil.encrypt(oldPassword));
		
	 		Map<String, Object> headContent = new HashMap<String, Object>();
			headContent.put("inCode", "30005");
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
		return activity.getString(R.string.checking_password);
	}
}

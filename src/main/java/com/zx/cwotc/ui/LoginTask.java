/*
 * Logs a driver in with a phone number and SMS code, then sets up the session. doInBackground()
 * builds the inCode 10000 request with push ids, app, device and network details, and stores the
 * parsed reply in response. On status 200, onPostExecute() copies the returned user into AppState
 * statics and the activity's save methods, starts push work and leaves the register screen. Any
 * other outcome enables the login button again. In every case it ends a running captcha countdown
 * and resets the captcha button.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.UserInfoBean;
import com.zx.cwotc.bean.UserInfoContentBean;
import com.zx.cwotc.baidupush.PushHelper;
import com.zx.cwotc.config.SessionCleaner;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class LoginTask extends BaseAsyncTask {
	
	final RegisterActivity activity;
	
	private final String phone;
	private final String validCode;
	private UserInfoBean response;

	LoginTask(RegisterActivity activity, Context context, String phoneText, String code) {
		super(context);
		this.activity = activity;
		phone = phoneText;
		validCode = code;
	}

	@Override
	public void onPostExecute() {
		if (response != null) {
			if (response.getStatus() == 200) {
				UserInfoContentBean contentBean;
				contentBean = response.getContent();
				// The session is published through AppState statics.
				AppState.tokenId = contentBean.getTokenId();
				AppState.userId = contentBean.getUserId();
				AppState.userPicUrl = contentBean.getUserPicUrl();
				AppState.userName = contentBean.getUserName();
				AppState.loggedIn = true;
				AppState.userPhone = contentBean.getUserPhone();
				// Besides the statics, the user id, name, token and phone also go to the
				// activity's save methods, with an empty first argument to savePhoneInfo().
				activity.saveLong("userId", contentBean.getUserId());
				activity.saveString("userName", contentBean.getUserName());
				activity.savePhoneInfo("", contentBean.getTokenId(), contentBean.getUserPhone());
				Toast.makeText(activity, "登录成功!", Toast.LENGTH_SHORT).show();
				SessionCleaner.clearSession();
				//百度云推送初始化
				PushManager.startWork(ToastUtil.getContext(),
						0,
						PushHelper.getMetaValue(ToastUtil.getContext(), "api_key"));
				
				Intent intent = new Intent();
				// This asks whether an activity registered as IndexActivity resolves. When none
				// does, realIntent() clears the back stack and opens IndexActivity; otherwise this
				// screen only finishes.
				intent.setClassName("com.zx.cwotc", "IndexActivity");
				if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
					realIntent(IndexActivity.class);
				} else {
					activity.finish();
				}
			} else {
				// Any failure enables the login button again and shows the server message or the
				// busy string.
				activity.setLoginDisabled(false);
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.setLoginDisabled(false);
			Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
		}
		// Runs on success and failure alike. cancel() alone would leave the button disabled and
		// grey, so onFinish() is called by hand to restore it.
		if (activity.captchaSent) {
			activity.countDownTimer.cancel();
			activity.captchaSent = false;
			activity.countDownTimer.onFinish();
		}
		activity.getCaptchaText.setBackgroundResource(R.drawable.btn_box_bg);
	}

	@Override
	public void doInBackground() {
		/* 开始拼接content里面的数据,要转成json的对象 */
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userPhone", phone);
		content.put("validCode", validCode);
		content.put("userType", 1);
		try {
			// The push ids are optional. If reading them throws, the login request still goes out
			// without them.
			content.put("pushAppId",
					PushSettings.store.getValue("pushAppId"));
			content.put("pushChannelId",
					PushSettings.store.getValue("pushChannelId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 在content中加上版本号android
		content.put("appVerNo", activity.getAppVersion());
		content.put("appOsVer", activity.release);

		// 在content中加上手机类型
		content.put("mobileType", activity.model);
		// 在content中加上手机品牌
		content.put("mobileBrand", activity.brand);
		// 在content中加上区域码
		content.put("codeType", 1);
		content.put("region", activity.cityCode);
		// 在content中加上网络类型
		content.put("netType", activity.getNetworkType());
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("inCode", "10000");
			// This is whatever token AppState holds before login. On success it is replaced by the
			// token in the reply.
			result.put("tokenId", AppState.tokenId);
			result.put("content", content);
			try {
				String responseStr = HttpManager.post(activity, result);
				response = HttpManager.parseResponse(
						responseStr, UserInfoBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Clears the back stack through RegisterActivity before starting nextActivity, then finishes
	 * this screen.
	 */
	private void realIntent(Class nextActivity) {
		RegisterActivity.clearBackStack(nextActivity);
		Intent indexIntent = new Intent(activity, nextActivity);
		activity.startActivity(indexIntent);
		activity.finish();
	}

}

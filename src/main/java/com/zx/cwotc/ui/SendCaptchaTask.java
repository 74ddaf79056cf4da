/*
 * Asks the server to send an SMS captcha to a phone number. doInBackground() posts the phone under
 * inCode 10001 with an empty token and keeps the parsed reply in response. onPostExecute()
 * confirms on status 200. On any other status or a missing reply, it stops the countdown, restores
 * the captcha button and shows the server message or a failure toast.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

class SendCaptchaTask extends BaseAsyncTask {
	
	final RegisterActivity activity;
	
	private final String phone;
	RegistBean response;

	SendCaptchaTask(RegisterActivity activity, Context context, String phoneText) {
		super(context);
		this.activity = activity;
		phone = phoneText;
	}

	@Override
	public void onPostExecute() {
		if (response != null) {
			if (response.getStatus() == 200) {
				Toast.makeText(activity, "验证码已发送,请注意查收短信!", Toast.LENGTH_SHORT).show();
			} else {
				// If the countdown was started, it is cancelled and onFinish() is called by hand.
				// The button is then enabled with its label back at once, instead of waiting out
				// the timer.
				if (activity.captchaSent) {
					activity.countDownTimer.cancel();
					activity.captchaSent = false;
					activity.countDownTimer.onFinish();
				}
				activity.getCaptchaText.setBackgroundResource(R.drawable.btn_box_bg);
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			if (activity.captchaSent) {
				activity.countDownTimer.cancel();
				activity.captchaSent = false;
				activity.countDownTimer.onFinish();
			}
			activity.getCaptchaText.setBackgroundResource(R.drawable.btn_box_bg);
			Toast.makeText(activity, "验证码获取失败!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void doInBackground() {
		/* 开始拼接content里面的数据,要转成json的对象 */
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userPhone", phone);
		content.put("codeType", 1);
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("inCode", "10001");
			result.put("tokenId", "");
			result.put("content", content);
			try {
				String responseStr = HttpManager.post(activity, result);
				response = HttpManager.parseResponse(
						responseStr, RegistBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}

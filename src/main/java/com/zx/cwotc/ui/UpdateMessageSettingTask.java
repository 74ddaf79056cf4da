/*
 * Background task that saves the user's message setting: doInBackground builds an inCode 50006
 * request whose content carries userId, stateCode and typeCode, posts it with the current tokenId
 * and parses a RegistBean; onPostExecute then shows one of four toasts depending on that result.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the message setting on the server (inCode 50006) and reports the outcome by toast.
 */
class UpdateMessageSettingTask extends BaseAsyncTask {
	final SystemSettingsActivity activity;
	private final int stateCode;
	private final int typeCode;
	private RegistBean response;

	UpdateMessageSettingTask(SystemSettingsActivity activity, Context context, int stateCode, int typeCode) {
		super(context);
		this.activity = activity;
		this.stateCode = stateCode;
		this.typeCode = typeCode;
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		// Both codes are sent exactly as the caller passed them.
		content.put("stateCode", stateCode);
		content.put("typeCode", typeCode);
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("inCode", "50006");
		request.put("tokenId", AppState.tokenId);
		request.put("content", content);
		try {
			// Exceptions are only logged; response then stays null and the server busy toast
			// follows.
			response = HttpManager.parseResponse(HttpManager.post(activity, request), RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		if (response != null) {
			if (response.getStatus() == 200) {
				// Only content.info equal to "Y" counts as saved; any other value, including null,
				// shows the failure toast.
				if ("Y".equals(response.getContent().getInfo())) {
					Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Non-200 statuses show the server's own message text.
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
		}
	}
}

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
 * Asks the server for this user's own invite link for the shared URL (inCode 20003), then opens
 * the SMS page with the invite text followed by that link.
 */
class InviteSmsTask extends BaseAsyncTask {
	final InviteFriendsActivity activity;
	/** The invite text split at "http"; element 0 is the text before the link. */
	private final String[] textParts;
	private final String url;
	private RegistBean response;

	InviteSmsTask(InviteFriendsActivity activity, Context context, String[] textParts, String url) {
		super(context);
		this.activity = activity;
		this.textParts = textParts;
		this.url = url;
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		content.put("url", url);
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("inCode", "20003");
		request.put("tokenId", AppState.tokenId);
		request.put("content", content);
		try {
			response = HttpManager.parseResponse(HttpManager.post(activity, request), RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		if (response != null) {
			if (response.getStatus() == 200) {
				// content.info is the invite link for this user.
				activity.sendSms(textParts[0] + response.getContent().getInfo());
			} else {
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
		}
	}
}

package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.ModifyInfoBean;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the new profile picture reference with inCode 20001 and reports the outcome by toast.
 */
class UpdateUserPicTask extends BaseAsyncTask {
	
final PersonalInformationActivity activity;
	
	private final String userPic;
	private final String userPicUrl;
	private ModifyInfoBean response;

	UpdateUserPicTask(PersonalInformationActivity activity, Context context, String pic, String picUrl) {
		super(context);
		this.activity = activity;
		userPic = pic;
		userPicUrl = picUrl;
	}

	@Override
	public void onPostExecute() {
		// A null response means the request or parsing threw in doInBackground(), or
		// doInBackground() has not run. Either way it gets the generic busy message.
		if (response != null) {
			if (response.getStatus() == 200) {
				activity.updateFlag = response.getContent().getIsSuccess();
				// Only the exact flag "Y" counts as success. The flag is also kept on the activity
				// as updateFlag.
				if ("Y".equals(activity.updateFlag)) {
					Toast.makeText(activity, "资料上传成功!", Toast.LENGTH_SHORT).show();
					// AppState.userPicUrl holds the user picture URL here, as in LoginTask, which
					// sets it from getUserPicUrl().
					AppState.userPicUrl = activity.picFullUrl;
				} else {
					Toast.makeText(activity, "资料上传失败!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		content.put("userPic", userPic);
		content.put("userPicUrl", userPicUrl);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("inCode", "20001");
		result.put("tokenId", AppState.tokenId);
		result.put("content", content);

		try {
			String responseStr = HttpManager.post(activity, result);
			response = HttpManager.parseResponse(
					responseStr, ModifyInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Saves the driver's chosen car type on the server and hands it back to the caller.
 * doInBackground() posts the user id and carTypeId under inCode 20001 with the session token and
 * keeps the parsed reply in response. onPostExecute() needs status 200 and an isSuccess flag of Y.
 * Only then does it update PersonalCenterFragment.carTypeId and finish with the id as its result;
 * otherwise it shows a toast.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.ModifyInfoBean;
import com.zx.cwotc.ui.fragment.PersonalCenterFragment;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

class UpdateCarTypeTask extends BaseAsyncTask {
	
final SelectCarTypeActivity activity;
	
	private final int carTypeId;
	ModifyInfoBean response;

	UpdateCarTypeTask(SelectCarTypeActivity activity, Context context, int carTypeId) {
		super(context);
		this.activity = activity;
		this.carTypeId = carTypeId;
	}

	@Override
	public void onPostExecute() {
		if(response != null) {
			if (response.getStatus() == 200) {
				// The flag is kept on the activity as selectedFlag whether it signals success or
				// not.
				activity.selectedFlag = response.getContent().getIsSuccess();
				if ("Y".equals(activity.selectedFlag)) {
					PersonalCenterFragment.carTypeId = carTypeId;
					Toast.makeText(activity, "资料修改成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("carTypeId", carTypeId);
					// The caller receives result code 1005, with the chosen id in the carTypeId
					// extra.
					activity.setResult(1005, intent);
					activity.finish();
				} else {
					Toast.makeText(activity, "资料修改失败", Toast.LENGTH_SHORT).show();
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
		content.put("carTypeId", carTypeId);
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

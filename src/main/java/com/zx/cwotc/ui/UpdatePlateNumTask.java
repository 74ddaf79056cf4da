/*
 * Saves a new plate number on the server and hands it back to the caller. doInBackground() posts
 * the user id and carNum under inCode 20001 with the session token and keeps the parsed reply in
 * response. onPostExecute() succeeds only on status 200 with an isSuccess flag of Y. It then
 * updates PersonalCenterFragment.carNumber and finishes with the plate as its result.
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

class UpdatePlateNumTask extends BaseAsyncTask {
	
final SelectPlateNumActivity activity;
	
	private final String plateNum;
	ModifyInfoBean response;

	UpdatePlateNumTask(SelectPlateNumActivity activity, Context context, String number) {
		super(context);
		this.activity = activity;
		plateNum = number;
	}

	@Override
	public void onPostExecute() {
		if (response != null) {
			if (response.getStatus() == 200) {
				if ("Y".equals(response.getContent().getIsSuccess())) {
					Toast.makeText(activity, "资料修改成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					// The caller receives result code 1003 with MOTIFY_TYPE 2 and the plate in
					// MOTIFY_VALUE. The keys are spelled MOTIFY and must match the reader.
					intent.putExtra("MOTIFY_TYPE", 2);
					intent.putExtra("MOTIFY_VALUE", plateNum);
					PersonalCenterFragment.carNumber = plateNum;
					activity.setResult(
							1003, intent);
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
		content.put("carNum", plateNum);
			Map<String, Object> result = new HashMap<String, Object>();
			// UpdateCarTypeTask uses the same inCode 20001, with carTypeId in place of carNum.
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

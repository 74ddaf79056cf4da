/*
 * Uploads a driver's audit pictures (driving, car and adriver images, each sent as a picture value
 * and a URL) to the server as request code 50002, together with the user id and token, and reports
 * the outcome on the calling DriverAuditActivity. doInBackground builds and posts the request and
 * keeps the parsed ModifyInfoBean in result. onPostExecute reads that field, so a failed post or
 * parse leaves it null and the server-busy message is shown.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.ModifyInfoBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

class DriverAuditUploadTask extends BaseAsyncTask {

	private final String adriverPicUrl;
	private final String adriverPic;
	private final String carPicUrl;
	private final String carPic;
	private final String drivingPicUrl;
	private final String drivingPic;
	final DriverAuditActivity activity;
	private ModifyInfoBean result;

	DriverAuditUploadTask(DriverAuditActivity driverAuditActivity,Context context, String drivingPicUrl,
			String drivingPic, String carPic, String carPicUrl,
			String adriverPic, String adriverPicUrl) {
		super(context);
		this.activity = driverAuditActivity;
		this.drivingPicUrl = drivingPicUrl;
		this.drivingPic = drivingPic;
		this.carPic = carPic;
		this.carPicUrl = carPicUrl;
		this.adriverPic = adriverPic;
		this.adriverPicUrl = adriverPicUrl;
	}

	@Override
	public void onPostExecute() {

		if (this.result != null) {
			if (this.result.getStatus() == 200) {
				// The flag is also stored on the activity; only the exact string Y counts as
				// success, so any other value, including null, shows the failure toast.
				activity.isSuccess = this.result.getContent().getIsSuccess();
				if ("Y".equals(activity.isSuccess)) {
					activity.finish();
					Toast.makeText(activity, "资料上传成功!",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "资料上传失败!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A non-200 status shows the server's own message text instead of a fixed one.
				Toast.makeText(activity,
						this.result.getMessage(), Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(activity, R.string.server_busy,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void doInBackground() {
		Map<String, Object> request = new HashMap<String, Object>();

		Map<String, Object> reqParams = new HashMap<String, Object>();// 参数

		reqParams.put("drivingPicUrl", drivingPicUrl);
		reqParams.put("drivingPic", drivingPic);
		reqParams.put("carPic", carPic);
		reqParams.put("carPicUrl", carPicUrl);
		reqParams.put("userId", AppState.userId);
		reqParams.put("adriverPic", adriverPic);
		reqParams.put("adriverPicUrl", adriverPicUrl);

		request.put("inCode", "50002");
		request.put("tokenId", AppState.tokenId);
		request.put("content", reqParams);
		try {
			this.result = HttpManager.parseResponse(
					HttpManager.post(activity, request),
					ModifyInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

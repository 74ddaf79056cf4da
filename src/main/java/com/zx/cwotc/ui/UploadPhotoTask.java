/*
 * Uploads a photo file and applies the result for a profile picture. doInBackground() encodes the
 * file with FileEncoder and sends it with an empty content map under inCode 10004. onPostExecute()
 * acts only on a 200 reply that has content. Every failure is silent, and no toast is shown.
 */
package com.zx.cwotc.ui;

import android.content.Context;

import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.PhotoBean;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.FileEncoder;
import com.zx.cwotc.util.HttpManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class UploadPhotoTask extends BaseAsyncTask {

	private final int photoType;
	private final File photoFile;
	private PhotoBean response = null;
	
final PersonalInformationActivity activity;
	
	UploadPhotoTask(
			PersonalInformationActivity activity, Context context, int type,
			File file) {
		super(context);
		this.activity = activity;
		photoType = type;
		photoFile = file;
	}

	@Override
	public void onPostExecute() {
		if (response != null 
				&& response.getStatus() == 200 
				&& response.getContent() != null) {
			// Only type 0 is handled here. Other types are uploaded, but their reply is ignored.
			if (photoType == 0) {//用户个人资料头像
				activity.picFullUrl = response.getContent().getPicFullUrl();
				activity.picFlowId = response.getContent().getFlowId();
				activity.picUrl = response.getContent().getPicUrl();
				PersonalInformationActivity.photoPath = activity.picFullUrl;
				// picUrl and the flow id go to uploadUserPic() as a second step. The full URL is
				// kept in photoPath and, when not null, shown in headImage.
				activity.uploadUserPic(activity.picUrl, activity.picFlowId);
				if (activity.picFullUrl != null) {
					activity.imageLoader.displayImage(activity.picFullUrl, activity.headImage, activity.displayOptions);
				}
			}
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("inCode", "10004");
		result.put("tokenId", AppState.tokenId);
		result.put("content", content);
		try {
			String resp = HttpManager.upload(activity.getApplicationContext(), result, FileEncoder.encodeFile(photoFile.getAbsolutePath()));
			response = HttpManager.parseResponse(resp, PhotoBean.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}

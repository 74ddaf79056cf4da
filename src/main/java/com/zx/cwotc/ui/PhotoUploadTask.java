/*
 * Uploads one driver-audit photo and writes the server's answer back into the DriverAuditActivity
 * that started it. doInBackground sends the encoded file with the session token and keeps the
 * parsed PhotoBean. onPostExecute then uses photoIndex to choose which of the activity's three
 * picture slots receives the full URL, flow id and relative URL, and shows the image there. Any
 * failure leaves photoBean null, so the activity is left unchanged.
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

/**
 * 相片上传异步操作
 */
class PhotoUploadTask extends BaseAsyncTask {
	private final DriverAuditActivity auditActivity;
	/**
	 * 0, 1 or 2 selects the picture slot; any other value is ignored even after a successful
	 * upload.
	 */
	private final int photoIndex;
	private final File photoFile;
	/**
	 * Stays null if the upload or the parsing throws.
	 */
	private PhotoBean photoBean = null;

	PhotoUploadTask(DriverAuditActivity auditActivity, Context context,
			int photoIndex, File photoFile) {
		super(context);
		this.auditActivity = auditActivity;
		this.photoIndex = photoIndex;
		this.photoFile = photoFile;
	}

	@Override
	public void onPostExecute() {
		// Only status 200 with non-null content updates the activity.
		if (this.photoBean != null && this.photoBean.getStatus() == 200) {
			if (this.photoBean.getContent() != null) {
				if (photoIndex == 0) {// 驾驶证正页
					auditActivity.drivingPicFullUrl = photoBean.getContent()
							.getPicFullUrl();// 服务器绝对地址
					auditActivity.drivingPicFlowId = photoBean.getContent()
							.getFlowId();// 图片引用的流水号
					auditActivity.drivingPicUrl = photoBean.getContent()
							.getPicUrl();// 服务器相对地址
					// The image is shown only when a full URL came back; the flow id and relative
					// URL are stored either way.
					if (auditActivity.drivingPicFullUrl != null)
						auditActivity.imageLoader.displayImage(
								auditActivity.drivingPicFullUrl,
								auditActivity.drivingPicImage);
				} else if (photoIndex == 1) {// 车牌正页
					auditActivity.carPicFullUrl = photoBean.getContent()
							.getPicFullUrl();
					auditActivity.carPicFlowId = photoBean.getContent()
							.getFlowId();
					auditActivity.carPicUrl = photoBean.getContent()
							.getPicUrl();
					if (auditActivity.carPicFullUrl != null)
						auditActivity.imageLoader.displayImage(
								auditActivity.carPicFullUrl,
								auditActivity.carPicImage);
				} else if (photoIndex == 2) {// 年审页
					auditActivity.adriverPicFullUrl = photoBean.getContent()
							.getPicFullUrl();
					auditActivity.adriverPicFlowId = photoBean.getContent()
							.getFlowId();
					auditActivity.driverPicUrl = photoBean.getContent()
							.getPicUrl();
					if (auditActivity.adriverPicFullUrl != null)
						auditActivity.imageLoader.displayImage(
								auditActivity.adriverPicFullUrl,
								auditActivity.driverPicImage);
				}
			}
		}
	}

	@Override
	public void doInBackground() {
		// Sent as the "content" entry, and left empty for this request.
		HashMap<String, Object> content = new HashMap<String, Object>();
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "10004");
		requestMap.put("tokenId", AppState.tokenId);
		requestMap.put("content", content);// 内容
		try {
			// The whole file is encoded before the request is sent, using the activity's
			// application context.
			String responseStr = HttpManager.upload(
					auditActivity.getApplicationContext(), requestMap,
					FileEncoder.encodeFile(photoFile.getAbsolutePath()));
			this.photoBean = HttpManager.parseResponse(responseStr,
					PhotoBean.class);
		} catch (Exception e) {
			// The exception is only printed; onPostExecute then finds photoBean null and does
			// nothing.
			e.printStackTrace();
		}
	}

}

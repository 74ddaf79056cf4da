/*
 * Fetches the current user's driver audit record and shows its three pictures on the
 * DriverAuditActivity that created the task. doInBackground builds a request with inCode "20002",
 * the token and a content map holding the userId, then posts it and parses the reply into
 * response. onPostExecute reads that same field afterwards. It copies the three picture URLs into
 * the activity's fields and has the activity's imageLoader display each one that is not null.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.bean.AuditResponseBean;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

class AuditInfoTask extends BaseAsyncTask {
	private AuditResponseBean response;
	final DriverAuditActivity activity;
	AuditInfoTask(DriverAuditActivity activity ,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		Map<String,Object> request = new HashMap<String, Object>();
		Map<String,Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		request.put("inCode", "20002");
		request.put("tokenId", AppState.tokenId);
		request.put("content", content);
		
		try {
			// Any failure in posting or parsing leaves response null, and onPostExecute then reports
			// the server as busy.
			String responseText = HttpManager.post(activity, request);
			response = HttpManager.parseResponse(responseText,AuditResponseBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onPostExecute() {
		if(response!=null){
			// A parsed reply whose status is not 200 changes nothing and shows no toast; only a
			// null response shows the busy message.
			if(response.getStatus()==200){
				// The URLs are kept on the activity, not only displayed, so the activity still has
				// them after this task is done.
				activity.driverPicUrl = response.getContent().getAdriverPicUrl();
				activity.drivingPicUrl = response.getContent().getDrivingPicUrl();
				activity.carPicUrl = response.getContent().getCarPicUrl();
				// A null URL leaves that ImageView as it was, rather than passing null to
				// displayImage.
				if(activity.driverPicUrl!=null){
					activity.imageLoader.displayImage(activity.driverPicUrl, activity.driverPicImage);
				}
				if(activity.drivingPicUrl!=null){
					activity.imageLoader.displayImage(activity.drivingPicUrl, activity.drivingPicImage);
				}
				if(activity.carPicUrl!=null){
					activity.imageLoader.displayImage(activity.carPicUrl, activity.carPicImage);
				}
			}
		}else{
			Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
		}
		
	}
}

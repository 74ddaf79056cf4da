/*
 * Receives Baidu navigation SDK callbacks for BNavigatorActivity. When navigation starts it closes
 * the SDK's wait progress dialog, and page-jump types 1 and 2 finish the activity. Location,
 * sensor, GPS, NMEA, view-mode and yawing callbacks are ignored.
 */
package com.zx.cwotc.ui;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.zx.cwotc.ui.map.BNavigatorActivity;

class NavigatorListener implements IBNavigatorListener {
	final BNavigatorActivity activity;

	NavigatorListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifyStartNav() {
		// Closes the wait dialog through the SDK singleton rather than through the activity.
		BaiduNaviManager.getInstance().dismissWaitProgressDialog();
	}

	@Override
	public void notifyLoacteData(LocData locData) {
	}

	@Override
	public void notifyViewModeChanged(int viewMode) {

	}

	@Override
	public void notifySensorData(SensorData sensorData) {
	}

	@Override
	public void onPageJump(int type, Object extra) {
		// page jump types 1 and 2 close the navigation page
		if (1 == type) {
			activity.finish();
		} else if (2 == type) {
			// Any other page-jump type is ignored, and extra is never read.
			activity.finish();
		}
	}

	@Override
	public void notifyGPSStatusData(int status) {
	}

	@Override
	public void onYawingRequestSuccess() {

	}

	@Override
	public void onYawingRequestStart() {

	}

	@Override
	public void notifyNmeaData(String nmea) {
	}

}

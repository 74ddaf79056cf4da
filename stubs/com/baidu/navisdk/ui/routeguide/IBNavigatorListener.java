/*
 * Stand-in for the Baidu Navi SDK's IBNavigatorListener (page jump 1 = guidance ended); see
 * README.md.
 */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {
	void onYawingRequestStart();

	void onYawingRequestSuccess();

	void onPageJump(int jumpTiming, Object arg);

	void notifyViewModeChanged(int viewMode);

	void notifyLoacteData(LocData data);

	void notifyGPSStatusData(int status);

	void notifyNmeaData(String data);

	void notifySensorData(SensorData data);

	void notifyStartNav();
}

/*
 * Stand-in for the Baidu Location SDK's LocationClient: the device's GPS. While started it gives
 * its listeners a fix at once and then every scan span, on the main looper. The position is read
 * at each fix from the system properties cwotc.lat / cwotc.lng, else it is the default position
 * of the stand-ins' city table. See README.md.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Places;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			LatLng here = Places.defaultPosition();
			String lat = System.getProperty("cwotc.lat");
			String lng = System.getProperty("cwotc.lng");
			BDLocation location = lat != null && lng != null
					? new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng))
					: new BDLocation(here.latitude, here.longitude);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			} else {
				started = false;
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}
}

package com.zx.cwotc.adapter;

import android.util.Log;
import android.view.View;

import com.zx.cwotc.util.ToastUtil;

/**
 * Starts navigation to the poi of the row it was bound to (the adapter's poi fields at bind time).
 */
class NavigateClickListener implements View.OnClickListener { 
	
	@Override
	public void onClick(View v) {
		Log.e("AddressDetailListAdapter","onClick(View v)");
		// A zero in either coordinate counts as no location, matching the zeroes getView stores
		// for missing data.
		if (poiLatitude != 0 && poiLongitude != 0) {
			owner.navigateTo(poiLongitude, poiLatitude, poiAddress);
			Log.e("AddressDetailListAdapter",poiLongitude+""+poiLatitude+poiAddress);
		} else {
			ToastUtil.show("未获取到位置信息", owner.activity);
		}
	}

final PoiListAdapter owner;
	final double poiLatitude, poiLongitude;
	final String poiAddress;

        NavigateClickListener(PoiListAdapter owner) {
		this.owner = owner;
		poiLatitude = owner.poiLatitude;
		poiLongitude = owner.poiLongitude;
		poiAddress = owner.poiAddress;
	}
}

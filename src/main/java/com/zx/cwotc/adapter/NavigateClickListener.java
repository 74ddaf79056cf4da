package com.zx.cwotc.adapter;

import android.util.Log;
import android.view.View;

import com.zx.cwotc.util.ToastUtil;

/**
 * Starts navigation using the adapter's poi fields as they are at click time.
 */
class NavigateClickListener implements View.OnClickListener { 
	
	@Override
	public void onClick(View v) {
		Log.e("AddressDetailListAdapter","onClick(View v)");
		// A zero in either coordinate counts as no location, matching the zeroes getView stores
		// for missing data.
		if (owner.poiLatitude != 0 && owner.poiLongitude != 0) {
			owner.navigateTo(owner.poiLongitude, owner.poiLatitude, owner.poiAddress);
			Log.e("AddressDetailListAdapter",owner.poiLongitude+""+owner.poiLatitude+owner.poiAddress);
		} else {
			ToastUtil.show("为获取到位置信息", owner.activity);
		}
	}

final PoiListAdapter owner;

        NavigateClickListener(PoiListAdapter owner) {
		this.owner = owner;
	}
}

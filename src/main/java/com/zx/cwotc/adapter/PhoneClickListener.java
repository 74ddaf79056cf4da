package com.zx.cwotc.adapter;

import android.view.View;

import com.zx.cwotc.R;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.ToastUtil;

/**
 * Offers to call the adapter's poiPhone as it is at click time.
 */
class PhoneClickListener implements View.OnClickListener { 
	
	@Override
	public void onClick(View v) {
		// Only an exactly empty number shows the no-phone toast; any other value opens the call
		// dialog.
		if ("".equals(owner.poiPhone)) {
			ToastUtil.show(R.string.no_phone_number, owner.activity);
		} else {
			DialogUtils.showCallDialog(owner.activity, "", owner.poiPhone);
		}
	}

final PoiListAdapter owner;

        PhoneClickListener(PoiListAdapter owner) {
		this.owner = owner;
	}
}

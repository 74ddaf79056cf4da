package com.zx.cwotc.adapter;

import android.view.View;

import com.zx.cwotc.R;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.ToastUtil;

/**
 * Offers to call the poiPhone of the row it was bound to (the adapter's poiPhone at bind time).
 */
class PhoneClickListener implements View.OnClickListener { 
	
	@Override
	public void onClick(View v) {
		// Only an exactly empty number shows the no-phone toast; any other value opens the call
		// dialog.
		if ("".equals(poiPhone)) {
			ToastUtil.show(R.string.no_phone_number, owner.activity);
		} else {
			DialogUtils.showCallDialog(owner.activity, "", poiPhone);
		}
	}

final PoiListAdapter owner;
	final String poiPhone;

        PhoneClickListener(PoiListAdapter owner) {
		this.owner = owner;
		poiPhone = owner.poiPhone;
	}
}

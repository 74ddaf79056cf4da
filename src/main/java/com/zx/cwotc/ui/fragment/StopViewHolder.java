package com.zx.cwotc.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps the views of one stop row (an in-between address of an order) so they can be reused
 * when the row is recycled.
 */
class StopViewHolder {

	public LinearLayout betweenLinkLayout;
	public LinearLayout itemLayout;
	public TextView linkNameBetweenView;
	public LinearLayout callPhoneBetweenLayout;
	TextView currentAddressView;
	TextView linkPhoneBetweenView;
	final MyOrderFragment fragment;

	StopViewHolder(MyOrderFragment fragment){
		this.fragment = fragment;
	}
}

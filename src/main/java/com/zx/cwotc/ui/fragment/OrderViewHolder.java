package com.zx.cwotc.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps the views of one order row so they can be reused when the row is recycled.
 */
class OrderViewHolder {

	public LinearLayout sourceContainer;
	public LinearLayout destContainer;
	public TextView statusView;
	public LinearLayout actionContainer;
	TextView sourceNameView;
	TextView destNameView;
	final MyOrderFragment fragment;

	OrderViewHolder(MyOrderFragment fragment){
		this.fragment = fragment;
	}
}

/*
 * Holds one message row's views so MessageAdapter can rebind a recycled row without looking them
 * up again.
 */
package com.zx.cwotc.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	public TextView dateView;
	public TextView contentView;
	public TextView titleView;
	public ImageView imageView;
	final MessageAdapter adapter;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}

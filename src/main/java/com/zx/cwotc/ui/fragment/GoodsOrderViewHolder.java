/*
 * Holds references to the text, button and image views of one goods order row, plus the owning
 * GoodsOrderFragment; each view field stays null until assigned.
 */
package com.zx.cwotc.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GoodsOrderViewHolder {
	final GoodsOrderFragment fragment;
	
	GoodsOrderViewHolder(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	TextView nameText;
	TextView contactTypeText;
	TextView dealTimeText;
	TextView sourceAddressText;
	TextView destAddressText;
	TextView pubTimeText;
	TextView distanceText;
	TextView priceText;
	Button grabButton;
	ImageView headIcon;
}

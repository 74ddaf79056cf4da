/*
 * Caches the nearby-list row's text views, divider and action layouts, so recycled rows skip
 * repeated findViewById lookups.
 */
package com.zx.cwotc.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class PoiViewHolder { 
	
	public TextView nameText;
	public TextView distanceText;
	public TextView poiAddressText;
	public View lineView;
	public LinearLayout extraLayout;
	public LinearLayout navigationLayout;
	public LinearLayout phoneLayout;
	public LinearLayout listItemLayout;
}

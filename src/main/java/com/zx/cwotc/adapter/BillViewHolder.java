/*
 * Caches a bill row's icon and three text views for recycled rows.
 */
package com.zx.cwotc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BillViewHolder { 
	
	 ImageView iconImage;
	 TextView typeText;
	 TextView dateText;
	 TextView amountText;
}

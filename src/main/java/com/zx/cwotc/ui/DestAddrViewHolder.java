/*
 * Holds the views of one intermediate-stop row; MyOrderDetailTask takes these from the activity's
 * stopHolders by index and fills them.
 */
package com.zx.cwotc.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

//viewHolder
class DestAddrViewHolder {
   public LinearLayout rootView;
   public LinearLayout container;
   TextView addressView;
   public TextView nameView;
   TextView phoneView;
   public LinearLayout callLayout;
   final MyOrderDetailActivity activity;
   
   DestAddrViewHolder(MyOrderDetailActivity activity){
	   this.activity = activity;
   }
}

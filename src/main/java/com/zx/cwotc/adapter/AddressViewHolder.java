/*
 * Caches an address cell's TextView so recycled cells skip findViewById.
 */
package com.zx.cwotc.adapter;

import android.widget.TextView;

class AddressViewHolder { 
	
	 TextView addressText;
}

/*
 * Caches a grid cell's icon and label for recycled cells.
 */
package com.zx.cwotc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemViewHolder { 
	 ImageView iconImage;
	 TextView nameText;
}

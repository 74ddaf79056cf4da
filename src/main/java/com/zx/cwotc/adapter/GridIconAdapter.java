/*
 * Fills a grid with labelled icons, pairing labels[i] with iconIds[i]. The label array alone sets
 * the cell count, so iconIds needs at least as many entries. The horizontal flag, fixed at
 * construction, picks which item layout is inflated, and both layouts must contain iconIV and
 * nameTV.
 */
package com.zx.cwotc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.cwotc.R;

/**
 * 带图标的GridView的adapter
 */
public class GridIconAdapter extends BaseAdapter {
	private String[] labels;
	private Context context;
	private int[] iconIds;
	private boolean horizontal;

	public GridIconAdapter(Context context, String[] labels, int[] iconIds,
			boolean horizontal) {
		this.labels = labels;
		this.context = context;
		this.iconIds = iconIds;
		this.horizontal = horizontal;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}



	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		GridItemViewHolder holder;
		// A recycled view is reused without checking which layout it came from; that holds because
		// horizontal never changes after construction.
		if (convertView == null) {
			holder = new GridItemViewHolder();
			if (horizontal) {
				result = View.inflate(context,
						R.layout.index_horizontal_scrollview, null);
			} else {
				result = View.inflate(context, R.layout.neighbouring_grid_item,
						null);
			}
			holder.iconImage = (ImageView) result.findViewById(R.id.iconIV);
			holder.nameText = (TextView) result.findViewById(R.id.nameTV);
			result.setTag(holder);
		} else {
			holder = (GridItemViewHolder) convertView.getTag();
			result = convertView;
		}
		holder.nameText.setText(labels[position]);
		holder.iconImage.setImageResource(iconIds[position]);
		return result;
	}

}

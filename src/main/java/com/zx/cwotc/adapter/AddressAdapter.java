/*
 * Backs a grid of address strings, one cell per string. The cell whose text equals the selected
 * address gets an orange background and every other cell stays grey. Cells are recycled through
 * AddressViewHolder, so each bind resets the background before deciding. When location matching is
 * on, a text match is not enough: the car item at the same position must also share province, city
 * and county with the shared CityAddressBean instance.
 */
package com.zx.cwotc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.CityAddressBean;
import com.zx.cwotc.bean.SelectCarContentItemBean;

import java.util.List;

/**
 * 地址筛选适配器
 */
public class AddressAdapter extends BaseAdapter {
	/**
	 * Its size is the cell count, and its positions also index carItems when location matching
	 * applies.
	 */
	private List<String> addresses;
	private Activity activity;
	private String selectedAddress;
	private GridView gridView;
	private boolean matchByLocation;// 是否按当前位置匹配地址
	private CityAddressBean cityAddress;
	private List<SelectCarContentItemBean> carItems;

	public AddressAdapter(Activity activity, List<String> addresses,
			String selectedAddress, GridView gridView, boolean matchByLocation) {
		this.addresses = addresses;
		this.activity = activity;
		this.selectedAddress = selectedAddress;
		this.gridView = gridView;
		this.matchByLocation = matchByLocation;
		if (cityAddress == null) {
			cityAddress = CityAddressBean.getInstance();
		}
	}

	/**
	 * Only stores the value; cells show the new highlight once the grid rebinds them, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedAddress(String selectedAddress) {
		this.selectedAddress = selectedAddress;
	}

	@Override
	public int getCount() {
		return addresses.size();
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
		AddressViewHolder holder;
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = View.inflate(activity,
					R.layout.activity_address_listview_item, null);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.addressTV);
			convertView.setTag(holder);

		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Reset to grey first, because a recycled cell may still carry the orange highlight from
		// an earlier position.
		holder.addressText.setBackgroundResource(R.drawable.bg_grey_text);
		String address = addresses.get(position);
		holder.addressText.setText(address);
		// A null or empty selection highlights nothing.
		if (selectedAddress != null
				&& !"".equals(selectedAddress)) {
			if (selectedAddress.equals(address)) {
				if (matchByLocation) {
					// In location mode, nothing is highlighted when there are no car items, even
					// on a text match.
					if (carItems!=null && carItems.size()>0) {
						SelectCarContentItemBean itemBean = carItems.get(position);
						if (itemBean.getSourceProvinceName().equals(cityAddress.getProvinceText()) && itemBean.getSourceRegionName().equals(cityAddress.getCityText()) 
								&& itemBean.getSourceCountyName().equals(cityAddress.getCountyText())) {
							holder.addressText.setBackgroundResource(R.drawable.bg_orange_text);
						}
					}
				} else {
					holder.addressText
							.setBackgroundResource(R.drawable.bg_orange_text);
				}
			}
		}
		return convertView;
	}
}

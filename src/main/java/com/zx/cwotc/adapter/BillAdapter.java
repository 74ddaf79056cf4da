/*
 * Lists bill entries, each row showing a direction icon, a cost type name, a creation time and an
 * amount. Rows are recycled through BillViewHolder, and every view is set on each bind, so no
 * value is left over from an earlier row.
 */
package com.zx.cwotc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.BillBean.BillContentItemBean;

import java.util.List;

public class BillAdapter extends BaseAdapter {
	private List<BillContentItemBean> billItems;
	private LayoutInflater inflater;

	public BillAdapter(List<BillContentItemBean> billItems, Context context) {
		this.billItems = billItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return billItems.size();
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
		BillViewHolder holder;
		// A new row is inflated only when the list offers no view to recycle; its views are looked
		// up once and kept in the tag.
		if (convertView == null) {
			holder = new BillViewHolder();
			convertView = inflater.inflate(R.layout.activity_total_bill_item,
					null);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.bill_item_icon_img);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.bill_item_type_txt);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.bill_item_date_txt);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.bill_item_amount_txt);
			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}
		BillContentItemBean billBean = billItems.get(position);
		// Cost type "2" gets wallet_arrow1; any other value, including null, gets wallet_arrow2.
		if ("2".equals(billBean.getCostType())) {
			holder.iconImage.setImageResource(R.drawable.wallet_arrow1);
		} else {
			holder.iconImage.setImageResource(R.drawable.wallet_arrow2);
		}
		holder.typeText.setText(billBean.getCostTypeName());
		holder.dateText.setText(billBean.getCreateTime());
		// The amount string is parsed and divided by 100 for display, e.g. "1250" shows as 12.5
		// and "100" as 1.0. A non-numeric or null amount throws before the row is returned.
		holder.amountText.setText(Double.parseDouble(billBean.getAmount())
				/ 100 + "");
		return convertView;
	}

}

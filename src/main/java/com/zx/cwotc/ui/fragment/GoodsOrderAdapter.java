/*
 * Binds the fragment's orderItems to list rows. Rows are reused through a view holder kept in each
 * row's tag. Each row shows the poster, deal count, addresses, price, publish time and head icon.
 * It also starts a driving-distance lookup from the fragment's coordinates to the order's source
 * point. The grab button gets a new listener on every bind, carrying the row's current position.
 */
package com.zx.cwotc.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.GoodsOrderContentItemBean;
import com.zx.cwotc.util.DistanceHelper;
import com.zx.cwotc.util.ToastUtil;

/**
 *  货源列表适配器
 */
class GoodsOrderAdapter extends BaseAdapter {
	final GoodsOrderFragment fragment;
	
	GoodsOrderAdapter(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The count reads orderItems directly, so every change to that list must be followed by
		// notifyDataSetChanged. The load task and the geocode listener both do this.
		return this.fragment.orderItems.size();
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
		GoodsOrderViewHolder holder = null;
		
		if (convertView != null) {
			// A reused row already carries its holder, so its child views are not looked up again.
			holder = (GoodsOrderViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(ToastUtil.getContext()).inflate(R.layout.activity_goods_order_item, null);
			holder = new GoodsOrderViewHolder(this.fragment);
			holder.nameText = convertView.findViewById(R.id.contactNameTV);
			holder.contactTypeText = convertView.findViewById(R.id.contactTypeTV);
			holder.dealTimeText = convertView.findViewById(R.id.dealTimeTV);
			holder.sourceAddressText = convertView.findViewById(R.id.sourceAddressTV);
			holder.destAddressText = convertView.findViewById(R.id.desAddressTV);
			holder.pubTimeText = convertView.findViewById(R.id.pubTimeTV);
			holder.distanceText = convertView.findViewById(R.id.ditanceTV);
			holder.priceText = convertView.findViewById(R.id.transportMoneyTV);
			holder.grabButton = convertView.findViewById(R.id.grabSignBT);
			holder.headIcon = convertView.findViewById(R.id.headIconIV);
			// Storing the holder in the tag is what lets the reuse branch above work.
			convertView.setTag(holder);
		}
        
		GoodsOrderContentItemBean goodsItem = this.fragment.orderItems.get(position);
		long orderAmount = goodsItem.getOrderAmount();
		String goodsAddrDes = goodsItem.getGoodsAddrDes();
		String goodsAddrSrc = goodsItem.getGoodsAddrSrc();
		String orderId = goodsItem.getOrderId();
		String userName = goodsItem.getUserName();
		String pubUserPhone = goodsItem.getPubUserPhone();
		String loadTime = goodsItem.getLoadTime();// 发布时间
		String srcEand = goodsItem.getSrcEand(); // 经度
		String srcNand = goodsItem.getSrcNand();// 纬度
		String desEand = goodsItem.getDesEand();
		String desNand = goodsItem.getDesNand();
		String dealCount = goodsItem.getDealCount();// 成交次数

		holder.nameText.setText(userName);
		holder.dealTimeText.setText(dealCount + "次");
		holder.sourceAddressText.setText(goodsAddrSrc);
		holder.destAddressText.setText(goodsAddrDes);
		// The amount is divided by 100.0 for display, so 12550 shows as 125.5 and 300 as 3.0.
		holder.priceText.setText("运费" + orderAmount / 100.0 + "元");
		holder.pubTimeText.setText(loadTime);
		// The lookup runs only when none of the four coordinate strings is empty. The arguments go
		// in the order fragment latitude, fragment longitude, source latitude, source longitude.
		if(!"".equals(this.fragment.latitude) && !"".equals(this.fragment.longitude) && !"".equals(srcNand) && !"".equals(srcEand)){
			DistanceHelper.planDrivingRoute(true,holder.distanceText, Double.parseDouble(this.fragment.latitude),Double.parseDouble(this.fragment.longitude), Double.parseDouble(srcNand), Double.parseDouble(srcEand));
		}			
		String userPicUrl = goodsItem.getUserPicUrl();
		this.fragment.headIconLoader.displayImage(userPicUrl, holder.headIcon, this.fragment.imageOptions);
		// A new listener is made on every bind, so a reused row's button points at the position it
		// now shows, not the old one.
		holder.grabButton.setOnClickListener(new GrabClickListener(this.fragment, position));
		return convertView;
	}
}

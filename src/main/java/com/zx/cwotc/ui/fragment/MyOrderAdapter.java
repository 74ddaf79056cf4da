/*
 * Binds the fragment's order list to list rows: each row shows one order's addresses, contacts,
 * distance, freight and car-type image, a sub-list of intermediate stops, and an action button
 * chosen by order state. Count and items are read straight from the fragment's orders list, so
 * they reflect that list as it is at call time. getView inflates a row and its holders once, tags
 * the row with them and reuses them on recycling. It then rebinds the row's fields and builds
 * fresh click listeners that carry the adapter, fragment, position or order bean, so each click
 * acts on its own order.
 */
package com.zx.cwotc.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.navisdk.BNaviPoint;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.MoneyUtil;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class MyOrderAdapter extends BaseAdapter {
    /**
     * Owning fragment. It supplies the orders list, the image loader and its options, and shared
     * state such as opType, and the listeners built here reach it through this field.
     */
    final MyOrderFragment fragment;

    // 构造函数
    MyOrderAdapter(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id identifies a row only until the orders list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyOrderViewHolder holder = null;
        MyOrderListItemBean itemBean = this.fragment.orders.get(position);
        List<OtherDesAddrsOutItemBean> otherDesAddrsOutList = itemBean
                .getOtherDesAddrsOut();
        // First use of a row: inflate the layout, look up each child view once and keep the
        // references in a holder, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(ToastUtil.getContext()).inflate(
                    R.layout.fragment_myorder_item, null);
            holder = new MyOrderViewHolder(this.fragment);
            holder.orderNumValue = convertView.findViewById(R.id.tv_orderNum_value);
            holder.orderStateView = convertView.findViewById(R.id.tv_orderState);
            holder.pubTimeValueView = convertView.findViewById(R.id.tv_pubTime_value);
            holder.startAddressView = convertView.findViewById(R.id.tv_startAdress);
            holder.currentAddressView = convertView.findViewById(R.id.tv_currentAdress);
            holder.endAddressView = convertView.findViewById(R.id.tv_endAdress);
            holder.distanceView = convertView.findViewById(R.id.tv_distance);
            holder.tranMoneyView = convertView.findViewById(R.id.tv_tranMoney);
            holder.orderDetailLayout = convertView
                    .findViewById(R.id.ll_orderDetail);
            holder.carTypeImageView = convertView
                    .findViewById(R.id.iv_needCarType);
            holder.moreServiceView = convertView
                    .findViewById(R.id.tv_moreService);
            holder.goodsDesView = convertView
                    .findViewById(R.id.tv_goodsDes);
            holder.startLinkLayout = convertView
                    .findViewById(R.id.ll_startLink);
            holder.linkNameStartView = convertView
                    .findViewById(R.id.tv_linkName_start);
            holder.linkPhoneStartView = convertView
                    .findViewById(R.id.tv_linkPhone_start);
            holder.betweenAddressLayout = convertView
                    .findViewById(R.id.ll_betweenAddress);
            holder.endLinkLayout = convertView
                    .findViewById(R.id.ll_endLink);
            holder.linkNameEndView = convertView
                    .findViewById(R.id.tv_linkName_end);
            holder.linkPhoneEndView = convertView
                    .findViewById(R.id.tv_linkPhone_end);
            holder.orderOp1View = convertView
                    .findViewById(R.id.tv_orderOP1);
            holder.orderOp2View = convertView
                    .findViewById(R.id.tv_orderOP2);
            holder.orderOp3View = convertView
                    .findViewById(R.id.tv_orderOP3);
            holder.startAddressLayout = convertView
                    .findViewById(R.id.rl_startAddress);
            holder.endAddressLayout = convertView
                    .findViewById(R.id.rl_endAddress);
            holder.callPhoneStartLayout = convertView
                    .findViewById(R.id.ll_callPhone_start);
            holder.callPhoneEndLayout = convertView
                    .findViewById(R.id.ll_callPhone_end);
            holder.twoBtnLayout = convertView
                    .findViewById(R.id.ll_twoBtn);
            // Five stop rows are prebuilt per list row and kept in the holder. Binding later takes
            // them by index, so an order is expected to have at most five intermediate stops.
            for (int index = 0; index < 5; index++) {
                View betweenItem = ToastUtil.inflate(R.layout.myorder_inflateview);
                StopViewHolder itemHolder = new StopViewHolder(this.fragment);
                itemHolder.itemLayout = betweenItem
                        .findViewById(R.id.ll_inflate_itemview);
                itemHolder.currentAddressView = betweenItem
                        .findViewById(R.id.tv_currentAdress);
                itemHolder.betweenLinkLayout = betweenItem
                        .findViewById(R.id.ll_betweenLink);
                itemHolder.callPhoneBetweenLayout = betweenItem
                        .findViewById(R.id.ll_callPhone_between);
                itemHolder.linkNameBetweenView = betweenItem
                        .findViewById(R.id.tv_linkName_between);
                itemHolder.linkPhoneBetweenView = betweenItem
                        .findViewById(R.id.tv_linkPhone_between);

                // The stop holder's root layout is not attached here. Binding adds it to the
                // between-address container only when the order has a stop at that index.
                holder.betweenItemViews.add(itemHolder);
            }
            // Tagging the row with its holder is what lets the else branch recover it when the
            // list passes back a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (MyOrderViewHolder) convertView.getTag();
        }
        // Coordinates arrive as strings and go through Double.parseDouble, so a null or
        // non-numeric value throws and the row is not bound. The Eand value is passed before the
        // Nand value, in BD09 Mercator coordinates.
        List<BNaviPoint> points = new ArrayList<BNaviPoint>();

        // 起点
        BNaviPoint pStart = new BNaviPoint(Double.parseDouble(itemBean.getSrcEand()),
                Double.parseDouble(itemBean.getSrcNand()), itemBean.getGoodsAddrSrc(),
                BNaviPoint.CoordinateType.BD09_MC);
        // 终点
        BNaviPoint pEnd = new BNaviPoint(Double.parseDouble(itemBean.getDesEand()),
                Double.parseDouble(itemBean.getDesNand()), itemBean.getGoodsAddrDes(),
                BNaviPoint.CoordinateType.BD09_MC);

        holder.linkNameStartView.setText(itemBean.getSrcUserName());
        holder.linkPhoneStartView.setText(itemBean.getSrcUserPhone());
        holder.linkNameEndView.setText(itemBean.getDesUserName());
        holder.linkPhoneEndView.setText(itemBean.getDesUserPhone());

        // Concatenating with an empty string converts the order id to text for setText.
        holder.orderNumValue.setText(itemBean.getOrderId() + "");
        holder.orderStateView.setText(itemBean.getOrderStateName());
        holder.pubTimeValueView.setText(itemBean.getLoadTime());
        holder.startAddressView.setText(itemBean.getGoodsAddrSrc());
        holder.endAddressView.setText(itemBean.getGoodsAddrDes());
        // 距离
        holder.distanceView.setText(itemBean.getDistanceN() + "公里");

        // 运费
        double orderAmount = itemBean.getOrderAmount() / 100.0;
        // The amount arrives in hundredths and is divided by 100.0 above, e.g. 12345 becomes
        // 123.45 before MoneyUtil formats it and the yuan suffix is appended.
        String tranMoneyInfo = MoneyUtil.format(orderAmount);
        holder.tranMoneyView.setText(tranMoneyInfo + "元");
        // 其他信息
        holder.moreServiceView.setText(itemBean.getOtherReq());
        holder.goodsDesView.setText(itemBean.getGoodsDesc());
        String photoUrl = itemBean.getCarTypeUrlXm();

        // The car-type image is requested only when a URL is present; with an empty URL no load is
        // started for this row.
        if (!StringCheckUtil.isEmpty(photoUrl)) {
            this.fragment.imageLoader.displayImage(photoUrl,
                    holder.carTypeImageView, this.fragment.defaultOptions);
        }
        // The start and end call areas are made visible only when the matching phone is non-empty.
        if (!StringCheckUtil.isEmpty(itemBean.getSrcUserPhone())) {
            holder.callPhoneStartLayout.setVisibility(View.VISIBLE);
        }
        if (!StringCheckUtil.isEmpty(itemBean.getDesUserPhone())) {
            holder.callPhoneEndLayout.setVisibility(View.VISIBLE);
        }
        // 按钮
        this.fragment.resetItemViews(holder, position);

        // Stop views from the previous binding are removed first, so a recycled row does not
        // accumulate them; each stop layout is then re-added in list order.
        holder.betweenAddressLayout.removeAllViews();
        List<BNaviPoint> roadPoints = new ArrayList<>();
        for (int i = 0; i < otherDesAddrsOutList.size(); i++) {
            // Stop i uses the i-th prebuilt holder, so list order decides which holder shows which
            // stop.
            StopViewHolder itemHolder = holder.betweenItemViews.get(i);
            holder.betweenAddressLayout.addView(itemHolder.itemLayout);
            OtherDesAddrsOutItemBean otherBean = otherDesAddrsOutList.get(i);
            BNaviPoint p = new BNaviPoint(
                    Double.parseDouble(otherBean.getDesEandTo()),
                    Double.parseDouble(otherBean.getDesNandTo()),
                    otherBean.getReceiveAddr(), BNaviPoint.CoordinateType.BD09_MC);
            roadPoints.add(p);
            if (!StringCheckUtil.isEmpty(otherBean.getLinkPhone())) {
                itemHolder.callPhoneBetweenLayout.setVisibility(View.VISIBLE);
            }
            itemHolder.currentAddressView.setText(otherBean.getReceiveAddr());
            itemHolder.linkNameBetweenView.setText(otherBean.getLinkName());
            itemHolder.linkPhoneBetweenView.setText(otherBean.getLinkPhone());

            // Each stop gets its own listener bound to its bean, so tapping a stop's call area
            // reaches that stop's contact, not the order's start or end contact.
            itemHolder.callPhoneBetweenLayout
                    .setOnClickListener(new CallPhoneClickListener(this,
                            otherBean));
        }
        // The route is assembled as start, then the stops in list order, then end; e.g. an order
        // with two stops yields four points.
        points.add(pStart);
        points.addAll(roadPoints);
        points.add(pEnd);

        // 按钮点击
        holder.callPhoneStartLayout.setOnClickListener(new OrderContactClickListener(
                this.fragment, position, true));
        // Both contact listeners capture the same position; only the boolean argument differs
        // between the start and end call areas.
        holder.callPhoneEndLayout.setOnClickListener(new OrderContactClickListener(
                this.fragment, position, false));
        // 根据订单状态设置操作按钮
        AppLog.debug("MyOrderFragment",
                "itemBean.getOrderState():" + itemBean.getOrderState());
        // The action button depends on the numeric state. States 2 and 8 show one button with the
        // same label, 5 shows the rating button, and 6 and 4 hide the button bar. Any other state
        // leaves the bar's visibility as it was.
        if (itemBean.getOrderState() == 2) {
            holder.twoBtnLayout.setVisibility(View.VISIBLE);
            holder.orderOp1View.setVisibility(View.INVISIBLE);
            holder.orderOp2View.setVisibility(View.VISIBLE);
            holder.orderOp3View.setVisibility(View.INVISIBLE);
            holder.orderOp2View.setText("运输计费");
            // The listener reads the fragment's opType when it is built, so opType 6 is sent with the
            // request.
            this.fragment.opType = 6;
            // In state 2 a click runs StartOrderTask with opType 6, and the route map opens only
            // if the server replies with success.
            holder.orderOp2View.setOnClickListener(new StartOrderClickListener(this.fragment, itemBean,
                    this.fragment.opType));
        } else if (itemBean.getOrderState() == 8) {
            holder.twoBtnLayout.setVisibility(View.VISIBLE);
            holder.orderOp1View.setVisibility(View.INVISIBLE);
            holder.orderOp2View.setVisibility(View.VISIBLE);
            holder.orderOp3View.setVisibility(View.INVISIBLE);
            holder.orderOp2View.setText("运输计费");
            this.fragment.opType = 6;
            // State 8 shows the same label but opens the route map directly through
            // NaviClickListener, with no server request. The opType assignment above still updates
            // the fragment's shared field.
            holder.orderOp2View.setOnClickListener(new NaviClickListener(this, itemBean));
        } else if (itemBean.getOrderState() == 5) {
            holder.twoBtnLayout.setVisibility(View.VISIBLE);
            holder.orderOp1View.setVisibility(View.INVISIBLE);
            holder.orderOp2View.setVisibility(View.VISIBLE);
            holder.orderOp2View.setText("评价订单");
            holder.orderOp3View.setVisibility(View.INVISIBLE);
            // The rating listener receives the adapter and this row's order bean, so it acts on
            // the order shown in this row.
            holder.orderOp2View.setOnClickListener(new AppraiseClickListener(this, itemBean));
        } else if (itemBean.getOrderState() == 6) {
            holder.twoBtnLayout.setVisibility(View.GONE);
        } else if (itemBean.getOrderState() == 4) {
            holder.twoBtnLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}

/*
 * Fetches one order's details and builds the order detail screen from them. doInBackground posts
 * the user and order ids and keeps the parsed reply in orderDetail. On success, onPostExecute
 * fills the address, contact, price and stop views and records the order state, pay state and pay
 * way on the activity. It also wires the call areas and the single action button to listeners that
 * point back to this task or its activity. Which action the button gets depends on the order
 * state.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.BNaviPoint;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.MyOrderDetailBean;
import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.MoneyUtil;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyOrderDetailTask extends BaseAsyncTask{

	final MyOrderDetailActivity activity;
	private MyOrderDetailBean orderDetail;//订单详情
	
	MyOrderDetailTask(MyOrderDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPostExecute() {
		if (orderDetail != null) {
			if (orderDetail.getStatus() == 200 && orderDetail.getContent() != null) {
				// Each branch dismisses the dialog itself; statuses other than 200, 501 and 500
				// only dismiss it.
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				//结果
				MyOrderListItemBean order = orderDetail.getContent();
				// Start and end points are built from the order's source and destination
				// coordinate strings, which must hold decimal numbers; the list is used only by
				// the state-2 button.
				List<BNaviPoint> naviPoints = new ArrayList<BNaviPoint>();
				BNaviPoint startNode = new BNaviPoint
						(Double.parseDouble(order.getSrcEand()),
								Double.parseDouble(order.getSrcNand()), 
								order.getGoodsAddrSrc(),
								BNaviPoint.CoordinateType.BD09_MC);
				BNaviPoint endNode = new BNaviPoint
						(Double.parseDouble(order.getDesEand()),
						 Double.parseDouble(order.getDesNand()), 
						 order.getGoodsAddrDes(),
						 BNaviPoint.CoordinateType.BD09_MC);
				naviPoints.add(startNode);
				naviPoints.add(endNode);
				
                activity.startLinkName.setText(order.getSrcUserName());
                activity.startLinkPhone.setText(order.getSrcUserPhone());
                activity.endLinkName.setText(order.getDesUserName());
                activity.endLinkPhone.setText(order.getDesUserPhone());
				
				activity.orderNumText.setText(order.getOrderId() + "");
				activity.orderStateText.setText(order.getOrderStateName());
				activity.pubTimeText.setText(order.getLoadTime());
				activity.startAddressText.setText(order.getGoodsAddrSrc());
				activity.endAddressText.setText(order.getGoodsAddrDes());
				// Distance gets a fixed kilometre suffix, so 12.5 shows as "12.5公里".
				activity.distance.setText(new StringBuilder().append(order.getDistanceN()).append("公里").toString());
				// The amount is divided by 100.0 before formatting, so 12345 becomes 123.45 and
				// then gets the "元" suffix.
				activity.tranMoney.setText(new StringBuilder().append(MoneyUtil.format(order.getOrderAmount()/100.0)).append("元").toString());
				activity.moreService.setText(order.getOtherReq());
				activity.goodsDesc.setText(order.getGoodsDesc());
				String carTypeUrl = order.getCarTypeUrlXm();
				AppLog.debug("MyOrderDetailActivity", "carTypeUrlXm:" + carTypeUrl);
				// The car-type image is loaded only when a URL is present; otherwise the icon
				// keeps whatever it showed.
				if (!StringCheckUtil.isEmpty(carTypeUrl)) {
					AppLog.debug("MyOrderDetailActivity", "carTypeUrlXm:" + carTypeUrl);
					activity.imageLoader.displayImage(carTypeUrl, activity.needCarTypeIcon,
							activity.defaultImageOptions);
				}
				
				// orderState selects the buttons below.
				activity.orderState = order.getOrderState();
				activity.payState = order.getPayState();
				activity.payWay = order.getPayWay();
				//如果存在电话号码，则可以点击拨打
				if(!StringCheckUtil.isEmpty(order.getSrcUserPhone())){
					activity.callPhoneStartLayout.setVisibility(View.VISIBLE);
				}
				if(!StringCheckUtil.isEmpty(order.getDesUserPhone())){
					activity.callPhoneEndLayout.setVisibility(View.VISIBLE);
				}
				// Listeners are attached regardless of the phone; ContactClickListener ignores
				// taps when the phone it would dial is empty.
				activity.callPhoneStartLayout
				.setOnClickListener(new ContactClickListener(activity, order, true));
				
				activity.callPhoneEndLayout
				.setOnClickListener(new ContactClickListener(activity, order, false));
				
				// Clearing first detaches the reused holder rows from any earlier run, so adding
				// them again neither duplicates them nor fails because they already have a parent.
				activity.betweenAddressLayout.removeAllViews();//清空中间站点的地址信息
				List<OtherDesAddrsOutItemBean> items = order.getOtherDesAddrsOut();
				// With no intermediate stops the loop is skipped and the stop area stays empty.
				if (items.size() > 0) {
					for (int i = 0; i < items.size()  ; i++) {
						// stopHolders must hold at least as many holders as there are intermediate
						// stops, otherwise get(i) throws.
						DestAddrViewHolder viewHolder = activity.stopHolders.get(i);
						activity.betweenAddressLayout.addView(viewHolder.rootView);
						OtherDesAddrsOutItemBean item = items.get(i);
						// As with the main call areas, a stop's call area is only made visible,
						// never hidden, and the holders are reused across runs.
						if(!StringCheckUtil.isEmpty(item.getLinkPhone())){
							viewHolder.callLayout.setVisibility(View.VISIBLE);
						}
						
						viewHolder.addressView.setText(item.getReceiveAddr());
						viewHolder.nameView.setText(item.getLinkName());
						viewHolder.phoneView.setText(item.getLinkPhone());
						viewHolder.callLayout
						.setOnClickListener(new DestPhoneClickListener(this, item));
					}
				}
				
				// 根据订单状态设置操作按钮
				if(activity.orderState==2){
					activity.twoBtnLayout.setVisibility(View.VISIBLE);
					activity.orderOp1Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setVisibility(View.VISIBLE);
					activity.orderOp2Text.setText("运输计费");
					activity.orderOp3Text.setVisibility(View.INVISIBLE);
					activity.opType = 6;
					activity.orderOp2Text.setOnClickListener
					(new StartOrderClickListener
							(activity, naviPoints, order, activity.opType));
					
				}else if(activity.orderState==8){
					activity.twoBtnLayout.setVisibility(View.VISIBLE);
					activity.orderOp1Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setVisibility(View.VISIBLE);
					activity.orderOp2Text.setText("运输计费");
					activity.orderOp3Text.setVisibility(View.INVISIBLE);
					activity.opType = 6;
					activity.orderOp2Text.setOnClickListener
					(new NaviClickListener(this, order));
				}else if(activity.orderState==5){
					activity.twoBtnLayout.setVisibility(View.VISIBLE);
					activity.orderOp1Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setVisibility(View.VISIBLE);
					activity.orderOp2Text.setText("评价订单");
					activity.orderOp3Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setOnClickListener
					(new AppraiseClickListener(this));
				}else if(activity.orderState==4){
					activity.twoBtnLayout.setVisibility(View.GONE);
					activity.orderOp1Text.setVisibility(View.GONE);
					activity.orderOp2Text.setVisibility(View.GONE);
				}
				
			} else if (orderDetail.getStatus() == 501) {
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				ToastUtil.show(orderDetail.getMessage(), ToastUtil.getContext());
			} else if (orderDetail.getStatus() == 500) {
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				ToastUtil.show(R.string.server_error, ToastUtil.getContext());
			} else if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		} else {
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			ToastUtil.show(R.string.server_busy, ToastUtil.getContext());
		}
	}

	@Override
	public void doInBackground() {
		//pullOrderDetail
		Map<String,Object> content=new HashMap<String,Object>();
		content.put("userId", AppState.userId);//userId;
		content.put("orderId", activity.orderId);
		Map<String,Object> data=new HashMap<String,Object>();
		data.put("inCode", "40004");
		data.put("tokenId", AppState.tokenId);
		data.put("content", content);
		try{
			// Any exception from the post or the parse leaves orderDetail null, which
			// onPostExecute answers with the server-busy toast.
			String result = HttpManager.post(activity, data);
			orderDetail = HttpManager.parseResponse(result, MyOrderDetailBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

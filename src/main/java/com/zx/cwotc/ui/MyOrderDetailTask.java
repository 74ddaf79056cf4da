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

/**
 * Loads the order detail with request 40004 and fills MyOrderDetailActivity, including the action
 * button chosen by order state.
 */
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
				MyOrderListItemBean item2 = orderDetail.getContent();
				List<BNaviPoint> naviPoints = new ArrayList<BNaviPoint>();
				// The E value is passed before the N value, both typed BD09_MC. An empty or
				// non-numeric string makes parseDouble throw.
				BNaviPoint startNode = new BNaviPoint
						(Double.parseDouble(item2.getSrcEand()),
								Double.parseDouble(item2.getSrcNand()), 
								item2.getGoodsAddrSrc(),
								BNaviPoint.CoordinateType.BD09_MC);
				BNaviPoint endNode = new BNaviPoint
						(Double.parseDouble(item2.getDesEand()),
						 Double.parseDouble(item2.getDesNand()), 
						 item2.getGoodsAddrDes(),
						 BNaviPoint.CoordinateType.BD09_MC);
				// Start must precede end, and this list is passed only to StartOrderClickListener.
				naviPoints.add(startNode);
				naviPoints.add(endNode);
				
                activity.startLinkName.setText(item2.getSrcUserName());
                activity.startLinkPhone.setText(item2.getSrcUserPhone());
                activity.endLinkName.setText(item2.getDesUserName());
                activity.endLinkPhone.setText(item2.getDesUserPhone());
				
				// Concatenation turns the numeric id into text for setText.
				activity.orderNumText.setText(item2.getOrderId() + "");
				activity.orderStateText.setText(item2.getOrderStateName());
				activity.pubTimeText.setText(item2.getLoadTime());
				activity.startAddressText.setText(item2.getGoodsAddrSrc());
				activity.endAddressText.setText(item2.getGoodsAddrDes());
				activity.distance.setText(new StringBuilder().append(item2.getDistanceN()).append("公里").toString());
				double tmpMoney = item2.getOrderAmount()/100.0;
				activity.tranMoney.setText(new StringBuilder().append(MoneyUtil.format(tmpMoney)).append("元").toString());
				activity.moreService.setText(item2.getOtherReq());
				activity.goodsDesc.setText(item2.getGoodsDesc());
				String carTypeUrl = item2.getCarTypeUrlXm();
				AppLog.debug("MyOrderDetailActivity", "carTypeUrlXm:" + carTypeUrl);
				if (!StringCheckUtil.isEmpty(carTypeUrl)) {
					AppLog.debug("MyOrderDetailActivity", "carTypeUrlXm:" + carTypeUrl);
					activity.imageLoader.displayImage(carTypeUrl, activity.needCarTypeIcon,
							activity.defaultIcon);
				}
				
				// opFlag1 takes the order state and selects the buttons below. opFlag2 and opFlag3
				// take pay state and pay way.
				activity.opFlag1 = item2.getOrderState();
				activity.opFlag2 = item2.getPayState();
				activity.opFlag3 = item2.getPayWay();
				//如果存在电话号码，则可以点击拨打
				if(!StringCheckUtil.isEmpty(item2.getSrcUserPhone())){
					// Both call layouts are only ever shown here, never hidden.
					activity.callPhoneStartLayout.setVisibility(View.VISIBLE);
				}
				if(!StringCheckUtil.isEmpty(item2.getDesUserPhone())){
					activity.callPhoneEndLayout.setVisibility(View.VISIBLE);
				}
				activity.callPhoneStartLayout
				.setOnClickListener(new ContactClickListener(activity, item2, true));
				
				activity.callPhoneEndLayout
				.setOnClickListener(new ContactClickListener(activity, item2, false));
				
				// Cleared first, because a reload would otherwise add the same row views again,
				// and adding a view that still has a parent throws.
				activity.betweenAddressLayout.removeAllViews();//清空中间站点的地址信息
				List<OtherDesAddrsOutItemBean> items = item2.getOtherDesAddrsOut();
				if (items.size() > 0) {
					for (int i = 0; i < items.size()  ; i++) {
						// orderItems must hold at least as many holders as there are intermediate
						// stops, otherwise get(i) throws.
						DestAddrViewHolder viewHolder = activity.orderItems.get(i);
						activity.betweenAddressLayout.addView(viewHolder.rootView);
						OtherDesAddrsOutItemBean item = items.get(i);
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
				if(activity.opFlag1==2){
					activity.twoBtnLayout.setVisibility(View.VISIBLE);
					activity.orderOp1Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setVisibility(View.VISIBLE);
					activity.orderOp2Text.setText("运输计费");
					activity.orderOp3Text.setVisibility(View.INVISIBLE);
					// 6 is sent as opType in request 40003. For state 8 it is only stored, because
					// NaviClickListener sends no request.
					activity.opFlag4 = 6;
					activity.orderOp2Text.setOnClickListener
					(new StartOrderClickListener
							(activity, naviPoints, item2, activity.opFlag4));
					
				}else if(activity.opFlag1==8){
					activity.twoBtnLayout.setVisibility(View.VISIBLE);
					activity.orderOp1Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setVisibility(View.VISIBLE);
					activity.orderOp2Text.setText("运输计费");
					activity.orderOp3Text.setVisibility(View.INVISIBLE);
					activity.opFlag4 = 6;
					activity.orderOp2Text.setOnClickListener
					(new NaviClickListener(this, item2));
				}else if(activity.opFlag1==5){
					activity.twoBtnLayout.setVisibility(View.VISIBLE);
					activity.orderOp1Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setVisibility(View.VISIBLE);
					activity.orderOp2Text.setText("评价订单");
					activity.orderOp3Text.setVisibility(View.INVISIBLE);
					activity.orderOp2Text.setOnClickListener
					(new AppraiseClickListener(this));
				}else if(activity.opFlag1==4){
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
			String result = HttpManager.post(activity, data);
			orderDetail = HttpManager.parseResponse(result, MyOrderDetailBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

/*
 * Loads the profile of the person being rated for an order and fills MyAppraiseActivity's header
 * with it. doInBackground posts the user and order ids and keeps the parsed reply in userInfo.
 * onPostExecute then closes the progress dialog and either fills the avatar, name, rating, trade
 * count and plate number or shows a status message.
 */
package com.zx.cwotc.ui;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.AppraisedUserInfoBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 被评价用户详情
 */
class AppraisedUserInfoTask extends BaseAsyncTask {

	final MyAppraiseActivity activity;
	
	private AppraisedUserInfoBean userInfo;//被评价人的信息
	
	
	AppraisedUserInfoTask(MyAppraiseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPostExecute() {
		if(activity.progressDialog!=null&&activity.progressDialog.isShowing()){
			activity.progressDialog.cancel();
		}
		// Null here means the request or the parse threw, which leads to the server-busy toast
		// below.
		if(userInfo!=null){
			 if(userInfo.getStatus()==200 && userInfo.getContent()!=null){
					 activity.imageLoader.displayImage(userInfo.getContent().getUserPicUrl(), 
							 activity.appraisedUserIcon, activity.defaultImageOptions);
					 activity.goodsOwnerName.setText(userInfo.getContent().getUserName());
					 String commentLevelStr = userInfo.getContent().getCommentLevel();
					 // When present, the rating text must hold a decimal number: "4.5" sets the
					 // bar to 4.5. An empty value leaves the bar as it was.
					 if(!StringCheckUtil.isEmpty(commentLevelStr)){
						 float rate = Float.parseFloat(commentLevelStr);
						 activity.goodsOwnerRating.setRating(rate);
					 }
					 
					 // The count is embedded in a fixed phrase, so a trade count of 12 reads
					 // "近期交易12笔".
					 activity.goodsOwnerTradeNum.setText("近期交易"+userInfo.getContent().getTradNum()+"笔");
					 activity.plateNum.setText(userInfo.getContent().getPlateNumber());
			 }else if(userInfo.getStatus()==403 || userInfo.getStatus()==505){
					// 这两种状态不提示
			 }else if(userInfo.getStatus()==501){
				 ToastUtil.show(userInfo.getMessage(), ToastUtil.getContext());
			 }else if(userInfo.getStatus()==500){
				 ToastUtil.show(R.string.server_error, ToastUtil.getContext());
			 }
		}else{
			ToastUtil.show(R.string.server_busy, ToastUtil.getContext());
		}
	}

	@Override
	public void doInBackground() {
		Map<String,Object> content=new HashMap<String,Object>();
		content.put("userId", AppState.userId);
		content.put("orderId", activity.orderId);
		Map<String,Object> data=new HashMap<String,Object>();
		data.put("inCode", "20010");
		data.put("tokenId", AppState.tokenId);
		data.put("content", content);
		try{
			String result = HttpManager.post(activity, data);
			userInfo = HttpManager.parseResponse(result, AppraisedUserInfoBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}

/*
 * Sends the rating form of MyAppraiseActivity to the server and handles the reply. doInBackground
 * builds the request from the activity's orderId, comment and score and stores the parsed reply.
 * onPostExecute reads that reply to close the progress dialog and then either finishes the screen
 * or shows a message.
 */
package com.zx.cwotc.ui;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交评价
 */
class AppraiseSubmitTask extends BaseAsyncTask{

	final MyAppraiseActivity activity;
	
	private RegistBean appraiseResult;
	
	AppraiseSubmitTask(MyAppraiseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPostExecute() {
		// The dialog is cancelled before the reply is examined, so it closes on every outcome.
		if(activity.progressDialog!=null&&activity.progressDialog.isShowing()){
			activity.progressDialog.cancel();
		}
		 // A null result means the post or the parse threw in doInBackground, and it ends in the
		 // server-busy toast below.
		 if(appraiseResult!=null){
			// A 200 reply whose info is anything other than "Y" shows nothing and keeps the screen
			// open.
			if(appraiseResult.getStatus()==200 && appraiseResult.getContent()!=null){
                //订单评价返回Y表示评价成功
				if("Y".equals(appraiseResult.getContent().getInfo())){
				    ToastUtil.show("评价成功！", ToastUtil.getContext());
				    activity.finish();
				}
			}else if(appraiseResult.getStatus()==403 || appraiseResult.getStatus()==505){
				// 这两种状态不提示
			}else if(appraiseResult.getStatus()==501){
				ToastUtil.show(appraiseResult.getMessage(), ToastUtil.getContext());
			}else if(appraiseResult.getStatus()==500){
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
		content.put("cmtDesc", activity.comment);
		content.put("cmtType", 2);
		content.put("cmtDevel", activity.score);
		
		Map<String,Object> data=new HashMap<String,Object>();
		data.put("inCode", "50005");
		data.put("tokenId", AppState.tokenId);
		data.put("content", content);
		try{
			String result = HttpManager.post(activity, data);
			appraiseResult = HttpManager.parseResponse(result, RegistBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

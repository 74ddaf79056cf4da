/*
 * Sends the device's push channel binding to the app server on a background task. The constructor
 * keeps the push app id and channel id. doInBackground combines them with the phone, user id and
 * token from AppState into a request map and stores the parsed reply in pushInfo. onPostExecute
 * reads that field afterwards, so it sees a result only after doInBackground has run.
 */
package com.zx.cwotc.baidupush;

import android.content.Context;

import com.zx.cwotc.bean.PushInfoBindBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the push binding to the server. doInBackground builds and posts the request, and
 * onPostExecute inspects the parsed reply.
 */
class BindRequest extends BaseAsyncTask {
    /**
     * Parsed server reply; stays null when posting or parsing fails.
     */
    private PushInfoBindBean pushInfo;
    private final String appId;
    private final String channelId;

    final MyPushMessageReceiver owner;
    
    BindRequest(MyPushMessageReceiver owner, Context context, String appId, String channelId) {
      
        super(context);
        this.owner = owner;
        this.appId = appId;
        this.channelId = channelId;
    }

    @Override
    public void onPostExecute() {

        // A reply counts only when it parsed and its status is 200; anything else is ignored
        // without any feedback.
        if (pushInfo != null && pushInfo.status == 200) {
            if (pushInfo.getContent() != null) {
                
                pushInfo.getContent().getInfo();
                pushInfo.getContent().getPushRelatId();
            }
        }
    }

    @Override
    public void doInBackground() {
         
    	Map<String, Object> content = new HashMap();
    	
    	content.put("billId", AppState.userPhone);
    	content.put("pushAppId", appId);
    	content.put("pushChannelId", channelId);
    	content.put("pushUserId", AppState.userId);
    	
    	// The outer map wraps the binding fields under "content", next to the request code and the
    	// session token.
    	Map<String, Object> request = new HashMap<String, Object>();
    	
    	request.put("inCode", "50004");
    	request.put("tokenId", AppState.tokenId);
    	request.put("content", content);
        
    	// If post or parse throws, the exception is only printed. pushInfo stays null, so onPostExecute
    	// does nothing.
    	try {
    		
    		String jsonBody = HttpManager.post(ToastUtil.getAppContext(), request);
    		
    		AppLog.warn(MyPushMessageReceiver.TAG, "jsonBody:" + jsonBody);
    		
    		pushInfo = HttpManager.parseResponse(jsonBody, PushInfoBindBean.class);
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    }

}

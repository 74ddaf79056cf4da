/*
 * On message what 1, greys out and disables the next-step button and shows a limit notice once the
 * error count or the success count reaches its daily limit. Both limits are strings parsed on
 * every message, so a non-numeric value throws NumberFormatException.
 */
package com.zx.cwotc.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zx.cwotc.R;

class ModifyLimitHandler extends Handler {

	final SetPayPasswordActivity activity;
	
	ModifyLimitHandler(SetPayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 1:
				if((activity.errorCount >= Integer.parseInt(activity.errorTimes))
						||(activity.successCount  >= Integer.parseInt(activity.successTimes))){
					activity.errorView.setVisibility(View.VISIBLE);
					activity.errorView.setText("对不起,您今天已超过修改次数限制,请明天再来");
				    activity.nextStepView.setBackgroundColor(activity.getResources().getColor(R.color.grey));
				    activity.nextStepView.setClickable(false);
				}
				break;			
		}
	}
}

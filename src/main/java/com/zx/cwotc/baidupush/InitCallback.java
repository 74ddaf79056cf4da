package com.zx.cwotc.baidupush;

import com.iflytek.cloud.InitListener;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

class InitCallback implements InitListener {

	final MyPushMessageReceiver owner;

	InitCallback(MyPushMessageReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onInit(int code) {
		AppLog.debug(MyPushMessageReceiver.TAG, "InitListener init() code = " + code);
		// Only code 0 leads to configureSpeech and the speaking. On any other code, the only thing
		// that happens is a toast.
		if (code != 0) {
			// 初始化失败
			ToastUtil.showToast("初始化失败", ToastUtil.getAppContext());
		} else {
			// 初始化成功，之后可以调用startSpeaking方法
			owner.configureSpeech();
			owner.startSpeaking();
		}
	}

}

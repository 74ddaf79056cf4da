/*
 * Share callback for InviteFriendsActivity that maps each ShareSDK outcome to a toast: completion,
 * error and cancel each show their own message, and the platform, action code, result map and
 * throwable are not used.
 */
package com.zx.cwotc.ui;

import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * QQ分享结果：ShareSDK在非界面线程回调，提示经ToastUtil转到主线程显示
 */
class QqShareActionListener implements PlatformActionListener {
	final InviteFriendsActivity activity;

	QqShareActionListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		ToastUtil.showToast("分享成功", activity);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		ToastUtil.showToast("分享失败", activity);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtil.showToast("取消分享", activity);
	}
}

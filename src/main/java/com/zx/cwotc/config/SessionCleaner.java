/*
 * Resets two static strings held by the profile screens to empty, so a new session starts without
 * the previous values.
 */
package com.zx.cwotc.config;

import com.zx.cwotc.ui.MotifyPersonalInfoActivity;
import com.zx.cwotc.ui.PersonalInformationActivity;

/**
 * 清除上一次会话留下的个人资料缓存(新头像地址、新姓名)
 */
public class SessionCleaner {

	public static void clearSession() {
		PersonalInformationActivity.photoPath = "";
		MotifyPersonalInfoActivity.updatedName = "";
	}
}

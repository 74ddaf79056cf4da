/*
 * Login response; the user details sit in the UserInfoContentBean content.
 */
package com.zx.cwotc.bean;

/**
 * 登录返回
 */
public class UserInfoBean extends BaseResponseBean {
	private UserInfoContentBean content;

	public UserInfoContentBean getContent() {
		return content;
	}
}

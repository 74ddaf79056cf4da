/*
 * Logged-in user as Gson fills it. tokenId is a string and userId a long; the rest are profile
 * strings.
 */
package com.zx.cwotc.bean;

/**
 * 登录用户信息
 */
public class UserInfoContentBean {
	private String tokenId;
	private long userId;
	private String userPicUrl;
	private String userPhone;
	private String userName;

	public String getTokenId() {
		return tokenId;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserPicUrl() {
		return userPicUrl;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserName() {
		return userName;
	}
}

/*
 * Holds the personal-center profile: carNum, carTypeId, checkFlag, user name and phone, and two
 * picture strings, userPic and userPicUrl. All fields are private, and the getters and setters
 * store and return values as given, with no checks or conversion. The two picture strings are
 * separate fields, so setting one leaves the other unchanged.
 */
package com.zx.cwotc.bean;

public class PersonalCenterContentBean {
	private String carNum;
	private int carTypeId;
	private int checkFlag;
	private String userName;
	private String userPhone;
	private String userPic;
	private String userPicUrl;

	public String getCarNum() {
		return carNum;
	}

	public int getCarTypeId() {
		return carTypeId;
	}

	public int getCheckFlag() {
		return checkFlag;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	
	public String getUserPic() {
		return userPic;
	}

	public String getUserPicUrl() {
		return userPicUrl;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public void setCheckFlag(int checkFlag) {
		this.checkFlag = checkFlag;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}


	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public void setUserPicUrl(String userPicUrl) {
		this.userPicUrl = userPicUrl;
	}

}

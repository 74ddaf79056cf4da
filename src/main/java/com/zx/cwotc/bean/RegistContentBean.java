/*
 * Holds the fields returned inside RegistBean.content: account and organisation ids, a token, the
 * user id and type, status flags, and a nested RegistOperatorBean. All fields are private, with
 * plain getters and setters that store and return values as given and do no checks.
 */
package com.zx.cwotc.bean;

public class RegistContentBean {
	/**
	 * Not the same as RegistBean.content. That field holds this whole object, while this one is a
	 * String inside it.
	 */
	private String content;
	private String creditLevel;
	private String flag;
	private String info;
	private String linkMan;
	private String loginAcct;
	private int orgId;
	/**
	 * The boolean accessors are isPay/setPay and isSuccessPay/setSuccessPay. Under JavaBeans
	 * naming these properties therefore read as pay and successPay, not isPay and isSuccessPay.
	 */
	private boolean isPay;
	/**
	 * Kept as a long here, while PushInfoBindBean.PushInfoBindContentBean keeps a field of the
	 * same name as a String.
	 */
	private long pushRelatId;
	private int rootOrgId;
	/**
	 * A nested object that stays null until setSysOperator is called, so callers reading its
	 * members must check for null first.
	 */
	private RegistOperatorBean sysOperator;
	private String tokenId;
	private long userId;
	private int userType;
	private int valid;
	private boolean isSuccessPay;

	public String getContent() {
		return content;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public String getFlag() {
		return flag;
	}

	public String getInfo() {
		return info;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getLoginAcct() {
		return loginAcct;
	}

	public int getOrgId() {
		return orgId;
	}

	public long getPushRelatId() {
		return pushRelatId;
	}

	public int getRootOrgId() {
		return rootOrgId;
	}

	public RegistOperatorBean getSysOperator() {
		return sysOperator;
	}

	public String getTokenId() {
		return tokenId;
	}

	public long getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public int getValid() {
		return valid;
	}

	public boolean isPay() {
		return isPay;
	}

	public boolean isSuccessPay() {
		return isSuccessPay;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setLoginAcct(String loginAcct) {
		this.loginAcct = loginAcct;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}

	public void setPushRelatId(long pushRelatId) {
		this.pushRelatId = pushRelatId;
	}

	public void setRootOrgId(int rootOrgId) {
		this.rootOrgId = rootOrgId;
	}

	public void setSuccessPay(boolean isSuccessPay) {
		this.isSuccessPay = isSuccessPay;
	}

	public void setSysOperator(RegistOperatorBean sysOperator) {
		this.sysOperator = sysOperator;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

}

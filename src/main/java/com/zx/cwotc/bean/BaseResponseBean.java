/*
 * Shared status and message for every response bean; subclasses add their own typed content field
 * for Gson to fill.
 */
package com.zx.cwotc.bean;

/**
 * 接口返回的公共部分 {"status":..,"message":..}；content 由各子类自己声明
 */
public class BaseResponseBean {
	public int status;
	public String message;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}

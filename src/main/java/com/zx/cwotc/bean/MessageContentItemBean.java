/*
 * One message as Gson fills it; lists of these are what LocalDataCleaner.save stores as JSON.
 */
package com.zx.cwotc.bean;

/**
 * 消息列表中的一条消息
 */
public class MessageContentItemBean {
	private String smsId;
	private String sendDate;
	private String smsTypeName;
	private String smsContent;

	public String getSmsId() {
		return smsId;
	}

	public String getSendDate() {
		return sendDate;
	}

	public String getSmsTypeName() {
		return smsTypeName;
	}

	public String getSmsContent() {
		return smsContent;
	}
}

/*
 * Custom part of a push message. smsType is the only int and decides the kind of message, while
 * objId, objType and createDate stay strings for the caller to interpret.
 */
package com.zx.cwotc.bean;

/**
 * 推送消息的自定义内容；smsType 5 为新订单，objId 为订单号
 */
public class MessageReceiveItemBean {
	private int smsType;
	private String objId;
	private String objType;
	private String smsContent;
	private String smsTypeName;
	private String createDate;

	public int getSmsType() {
		return smsType;
	}

	public String getObjId() {
		return objId;
	}

	public String getObjType() {
		return objType;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public String getSmsTypeName() {
		return smsTypeName;
	}

	public String getCreateDate() {
		return createDate;
	}
}

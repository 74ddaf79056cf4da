/*
 * One goods entry as Gson fills it. orderAmount is the only numeric field; the coordinates, load
 * time and deal count all stay strings that callers parse.
 */
package com.zx.cwotc.bean;

/**
 * 货源列表中的一条货源，金额单位为分
 */
public class GoodsOrderContentItemBean {
	/**
	 * In fen; divide by 100 for yuan, so 250000 is 2500 yuan.
	 */
	private long orderAmount;
	private String goodsAddrDes;
	private String goodsAddrSrc;
	private String orderId;
	private String userName;
	private String pubUserPhone;
	private String loadTime;
	/**
	 * The source and destination coordinate pairs are strings and need parsing before any numeric
	 * use.
	 */
	private String srcEand;
	private String srcNand;
	private String desEand;
	private String desNand;
	private String dealCount;
	private String userPicUrl;

	public long getOrderAmount() {
		return orderAmount;
	}

	public String getGoodsAddrDes() {
		return goodsAddrDes;
	}

	public String getGoodsAddrSrc() {
		return goodsAddrSrc;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPubUserPhone() {
		return pubUserPhone;
	}

	public String getLoadTime() {
		return loadTime;
	}

	public String getSrcEand() {
		return srcEand;
	}

	public String getSrcNand() {
		return srcNand;
	}

	public String getDesEand() {
		return desEand;
	}

	public String getDesNand() {
		return desNand;
	}

	public String getDealCount() {
		return dealCount;
	}

	public String getUserPicUrl() {
		return userPicUrl;
	}
}

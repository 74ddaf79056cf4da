/*
 * Holds one order row from the order list: route endpoints, contacts, goods, vehicle, amount and
 * state, plus a local isShowDetail flag. copyBean builds a NaviLineBean from the four endpoint
 * strings and the extra-destination list, then logs the result through AppLog before it returns
 * it. Most fields are public and also have getters and setters. payWay and payState are private
 * and can be reached only through their accessors.
 */
package com.zx.cwotc.bean;

import com.zx.cwotc.util.AppLog;

import java.util.List;

public class MyOrderListItemBean {
	/**
	 * Log tag that copyBean passes to AppLog.debug.
	 */
	private static final String TAG = "MyOrderListItemBean";

	/**
	 * Copies srcEand, srcNand, desEand, desNand and otherDesAddrsOut into a new NaviLineBean. The
	 * strings are immutable, but setOtherDesAddrsOut stores the list reference it is given, so the
	 * returned bean and this item share one list object. Adding or removing entries through either
	 * one shows in both. Null fields stay null in the copy, because nothing here checks them. Each
	 * call returns a fresh NaviLineBean.
	 */
	public NaviLineBean copyBean() {
		NaviLineBean naviLineBean = new NaviLineBean();
		naviLineBean.setSrcEand(srcEand);
		naviLineBean.setSrcNand(srcNand);
		naviLineBean.setDesEand(desEand);
		naviLineBean.setDesNand(desNand);
		naviLineBean.setOtherDesAddrsOut(otherDesAddrsOut);
		// The message is built before AppLog.debug runs, whatever the log level. Building it
		// calls toString on every list item, so a long list makes a long string. A null list
		// prints as "null".
		AppLog.debug(TAG, "naviLineBean.toString():" + naviLineBean.toString());
		return naviLineBean;
	}

	/**
	 * These fields are public, so code can read or write them directly as well as through the
	 * accessors below. Both routes touch the same storage, and nothing validates the values.
	 */
	public String carDriverName;
	public String carDriverPhone;
	public int carTypeId;
	public String carTypeName;
	public String carTypeUrlXm;
	public String createDate;
	public String desEand;
	public String desNand;
	public String desUserName;
	public String desUserPhone;
	public String distanceN;
	public String endTime;
	public String goodsAddrDes;
	public String goodsAddrSrc;
	public String goodsDesc;
	public String loadTime;
	/**
	 * orderAmount, orderId and pubUserId are long, so values beyond the int range fit. Their
	 * getters return them unchanged, with no conversion.
	 */
	public long orderAmount;
	public long orderId;
	public int orderState;
	public String orderStateName;
	public String otherReq;
	public String plateNumber;
	public long pubUserId;
	public String pubUserName;
	public String pubUserPhone;
	public String region;
	public String srcEand;
	public String srcNand;
	public String srcUserName;
	public String srcUserPhone;
	/**
	 * payWay and payState are private, unlike the other data fields. Outside code can read or
	 * write them only through getPayWay/setPayWay and getPayState/setPayState.
	 */
	private int payWay;
	private int payState;
	/**
	 * Null until set. copyBean hands this same reference to the NaviLineBean it creates.
	 */
	public List<OtherDesAddrsOutItemBean> otherDesAddrsOut;

	public String getCarDriverName() {
		return carDriverName;
	}

	public String getCarDriverPhone() {
		return carDriverPhone;
	}

	public int getCarTypeId() {
		return carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getCarTypeUrlXm() {
		return carTypeUrlXm;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDesEand() {
		return desEand;
	}

	public String getDesNand() {
		return desNand;
	}

	public String getDesUserName() {
		return desUserName;
	}

	public String getDesUserPhone() {
		return desUserPhone;
	}

	public String getDistanceN() {
		return distanceN;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getGoodsAddrDes() {
		return goodsAddrDes;
	}

	public String getGoodsAddrSrc() {
		return goodsAddrSrc;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getLoadTime() {
		return loadTime;
	}

	public long getOrderAmount() {
		return orderAmount;
	}

	public long getOrderId() {
		return orderId;
	}

	public int getOrderState() {
		return orderState;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public List<OtherDesAddrsOutItemBean> getOtherDesAddrsOut() {
		return otherDesAddrsOut;
	}

	public String getOtherReq() {
		return otherReq;
	}

	public int getPayState() {
		return payState;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public long getPubUserId() {
		return pubUserId;
	}

	public String getPubUserName() {
		return pubUserName;
	}

	public String getPubUserPhone() {
		return pubUserPhone;
	}

	public String getRegion() {
		return region;
	}

	public String getSrcEand() {
		return srcEand;
	}

	public String getSrcNand() {
		return srcNand;
	}

	public String getSrcUserName() {
		return srcUserName;
	}

	public String getSrcUserPhone() {
		return srcUserPhone;
	}

	/**
	 * Starts false on every new item, and no other field here fills it. It changes only through
	 * setShowDetail or direct assignment, since the field is public.
	 */
	public boolean isShowDetail = false;

	/**
	 * The field and this method share the name isShowDetail. Java allows this because fields and
	 * methods have separate namespaces.
	 */
	public boolean isShowDetail() {
		return isShowDetail;
	}

	public void setCarDriverName(String carDriverName) {
		this.carDriverName = carDriverName;
	}

	public void setCarDriverPhone(String carDriverPhone) {
		this.carDriverPhone = carDriverPhone;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public void setCarTypeUrlXm(String carTypeUrlXm) {
		this.carTypeUrlXm = carTypeUrlXm;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDesEand(String desEand) {
		this.desEand = desEand;
	}

	public void setDesNand(String desNand) {
		this.desNand = desNand;
	}

	public void setDesUserName(String desUserName) {
		this.desUserName = desUserName;
	}

	public void setDesUserPhone(String desUserPhone) {
		this.desUserPhone = desUserPhone;
	}

	public void setDistanceN(String distanceN) {
		this.distanceN = distanceN;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGoodsAddrDes(String goodsAddrDes) {
		this.goodsAddrDes = goodsAddrDes;
	}

	public void setGoodsAddrSrc(String goodsAddrSrc) {
		this.goodsAddrSrc = goodsAddrSrc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setLoadTime(String loadTime) {
		this.loadTime = loadTime;
	}

	public void setOrderAmount(long orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public void setOtherDesAddrsOut(List<OtherDesAddrsOutItemBean> otherDesAddrsOut) {
		this.otherDesAddrsOut = otherDesAddrsOut;
	}

	public void setOtherReq(String otherReq) {
		this.otherReq = otherReq;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setPubUserId(long pubUserId) {
		this.pubUserId = pubUserId;
	}

	public void setPubUserName(String pubUserName) {
		this.pubUserName = pubUserName;
	}

	public void setPubUserPhone(String pubUserPhone) {
		this.pubUserPhone = pubUserPhone;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * The parameter shadows the field of the same name, so this. is required. Without it, the
	 * assignment would write the parameter to itself and leave the flag unchanged.
	 */
	public void setShowDetail(boolean isShowDetail) {
		this.isShowDetail = isShowDetail;
	}

	public void setSrcEand(String srcEand) {
		this.srcEand = srcEand;
	}

	public void setSrcNand(String srcNand) {
		this.srcNand = srcNand;
	}

	public void setSrcUserName(String srcUserName) {
		this.srcUserName = srcUserName;
	}

	public void setSrcUserPhone(String srcUserPhone) {
		this.srcUserPhone = srcUserPhone;
	}

}

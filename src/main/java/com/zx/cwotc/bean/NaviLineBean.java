/*
 * Carries the source and destination endpoint strings plus a list of extra destinations.
 * MyOrderListItemBean.copyBean fills it, and it implements Serializable so it can be handed on as
 * a serialized object.
 */
package com.zx.cwotc.bean;

import java.io.Serializable;
import java.util.List;

public class NaviLineBean implements Serializable{
	public String desEand;
	public String desNand;
	public String srcEand;
	public String srcNand;
	/**
	 * Serializing this bean needs the list object itself to be serializable. Its items,
	 * OtherDesAddrsOutItemBean, implement Serializable.
	 */
	public List<OtherDesAddrsOutItemBean> otherDesAddrsOut;

	public String getDesEand() {
		return desEand;
	}

	public String getDesNand() {
		return desNand;
	}

	public List<OtherDesAddrsOutItemBean> getOtherDesAddrsOut() {
		return otherDesAddrsOut;
	}

	public String getSrcEand() {
		return srcEand;
	}

	public String getSrcNand() {
		return srcNand;
	}

	public void setDesEand(String desEand) {
		this.desEand = desEand;
	}

	public void setDesNand(String desNand) {
		this.desNand = desNand;
	}

	public void setOtherDesAddrsOut(List<OtherDesAddrsOutItemBean> otherDesAddrsOut) {
		this.otherDesAddrsOut = otherDesAddrsOut;
	}

	public void setSrcEand(String srcEand) {
		this.srcEand = srcEand;
	}

	public void setSrcNand(String srcNand) {
		this.srcNand = srcNand;
	}

	@Override
	public String toString() {
		// The list prints through its own toString, which calls each
		// OtherDesAddrsOutItemBean.toString. A long list therefore gives a long string, and a null
		// list prints as null.
		return "NaviLineBean [desEand=" + desEand + ", desNand=" + desNand + ", srcEand=" + srcEand + ", srcNand=" + srcNand + ", otherDesAddrsOut=" + otherDesAddrsOut + "]";
	}
}

/*
 * Station data filled by Gson; billId is public and has no getter, so callers read the field
 * directly.
 */
package com.zx.cwotc.bean;

/**
 * 配送站点；billId 为站点电话
 */
public class DistributionStationContentBean {
	private String eandw;
	private String nands;
	private String centerName;
	private String addr;
	public String billId;

	public String getEandw() {
		return eandw;
	}

	public String getNands() {
		return nands;
	}

	public String getCenterName() {
		return centerName;
	}

	public String getAddr() {
		return addr;
	}
}

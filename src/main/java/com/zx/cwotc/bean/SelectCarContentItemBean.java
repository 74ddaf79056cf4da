/*
 * Where a vehicle source is, as three name strings from Gson; it carries names only, no ids.
 */
package com.zx.cwotc.bean;

/**
 * 车源所在的省、市、县
 */
public class SelectCarContentItemBean {
	private String sourceProvinceName;
	private String sourceRegionName;
	private String sourceCountyName;

	public String getSourceProvinceName() {
		return sourceProvinceName;
	}

	public String getSourceRegionName() {
		return sourceRegionName;
	}

	public String getSourceCountyName() {
		return sourceCountyName;
	}
}

/*
 * Pricing for one vehicle type. The prices are whole longs, while startKm is a float, which allows
 * fractional kilometres.
 */
package com.zx.cwotc.bean;

/**
 * 一种车型的计价：起步价、每公里价(元)与起步公里数
 */
public class IndexActivityContentItemBean {
	private long startPrice;
	private long kmPrice;
	private float startKm;

	public long getStartPrice() {
		return startPrice;
	}

	public long getKmPrice() {
		return kmPrice;
	}

	public float getStartKm() {
		return startKm;
	}
}

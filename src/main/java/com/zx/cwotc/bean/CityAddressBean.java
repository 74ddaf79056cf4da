/*
 * Keeps the province, city and county the user picked in one lazily created, process-wide
 * instance, so every screen reads and writes the same selection; clearBean resets it.
 */
package com.zx.cwotc.bean;

/**
 * 当前选中的省、市、县(名字和id)，全应用共用一个
 */
public class CityAddressBean {
	/**
	 * Created on the first getInstance call; clearBean does not replace it, it only empties the
	 * fields.
	 */
	private static CityAddressBean instance;
	private String provinceText;
	private String cityText;
	private String countyText;
	private int provinceId;
	private int cityId;
	private int countyId;

	public static CityAddressBean getInstance() {
		if (instance == null) {
			instance = new CityAddressBean();
		}
		return instance;
	}

	/**
	 * After this call the names read null and the ids read 0, the same values a fresh instance
	 * starts with.
	 */
	public void clearBean() {
		provinceText = null;
		cityText = null;
		countyText = null;
		provinceId = 0;
		cityId = 0;
		countyId = 0;
	}

	public String getProvinceText() {
		return provinceText;
	}

	public void setProvinceText(String provinceText) {
		this.provinceText = provinceText;
	}

	public String getCityText() {
		return cityText;
	}

	public void setCityText(String cityText) {
		this.cityText = cityText;
	}

	public String getCountyText() {
		return countyText;
	}

	public void setCountyText(String countyText) {
		this.countyText = countyText;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCountyId() {
		return countyId;
	}

	public void setCountyId(int countyId) {
		this.countyId = countyId;
	}
}

/*
 * Holds a userId and orderId with eand, nand and createDate strings. The accessors store and
 * return values unchanged, and toString renders every field for logging.
 */
package com.zx.cwotc.bean;

public class NaviInfo {
	private long userId;
	private long orderId;
	private String eand;
	private String nand;
	private String createDate;

	public String getCreateDate() {
		return createDate;
	}

	public String getEand() {
		return eand;
	}

	public String getNand() {
		return nand;
	}

	public long getOrderId() {
		return orderId;
	}

	public long getUserId() {
		return userId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setEand(String eand) {
		this.eand = eand;
	}

	public void setNand(String nand) {
		this.nand = nand;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order. Null strings appear as the text null, and the
		// ids print as plain numbers.
		return "NaviInfo [userId=" + userId + ", orderId=" + orderId
				+ ", eand=" + eand + ", nand=" + nand + ", createDate="
				+ createDate + "]";
	}
}

/*
 * Keeps one payWay value in a single instance, created when the class loads and returned by
 * getInstance. A value passed to setPayWay is therefore what every later getPayWay returns.
 */
package com.zx.cwotc.bean;

import java.io.Serializable;

public class PayWayBean implements Serializable {

	private static final PayWayBean single = new PayWayBean();

	private int payWay;

	// 单例模式
	private PayWayBean() {
	}

	public static PayWayBean getInstance() {
		return single;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
}

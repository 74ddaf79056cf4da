/*
 * Detail response whose content reuses MyOrderListItemBean, so detail and list parse the same
 * fields.
 */
package com.zx.cwotc.bean;

/**
 * 订单详情，content 与订单列表的一项同形
 */
public class MyOrderDetailBean extends BaseResponseBean {
	private MyOrderListItemBean content;

	public MyOrderListItemBean getContent() {
		return content;
	}
}

/*
 * Holds the order-list response: the inherited BaseResponseBean fields plus one
 * MyOrderListContentBean page in content.
 */
package com.zx.cwotc.bean;

/**
 * 我的订单列表
 * 
 */
public class MyOrderListBean extends BaseResponseBean {

	private MyOrderListContentBean content;

	public MyOrderListContentBean getContent() {
		return content;
	}

	public void setContent(MyOrderListContentBean content) {
		this.content = content;
	}
	
}

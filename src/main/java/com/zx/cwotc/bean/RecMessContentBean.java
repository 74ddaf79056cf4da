/*
 * One page of messages without the status wrapper; hasNext tells whether another page exists
 * beyond these items.
 */
package com.zx.cwotc.bean;

import java.util.List;

/**
 * 我的消息一页
 */
public class RecMessContentBean {
	private int numRows;
	private List<MessageContentItemBean> items;
	private int totalNum;
	private boolean hasNext;

	public int getNumRows() {
		return numRows;
	}

	public List<MessageContentItemBean> getItems() {
		return items;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public boolean isHasNext() {
		return hasNext;
	}
}

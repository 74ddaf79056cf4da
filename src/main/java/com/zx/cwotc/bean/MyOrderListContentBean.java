/*
 * Carries one page of order-list data: the item list plus the page, count, totalNum and hasNext
 * values. The fields are public and also have getters and setters, so both routes read and write
 * the same storage.
 */
package com.zx.cwotc.bean;

import java.util.List;

public class MyOrderListContentBean {
	public int count;
	public boolean hasNext;
	/**
	 * Null until set, because nothing here starts it as an empty list.
	 */
	public List<MyOrderListItemBean> items;
	public int page;
	public int totalNum;

	public int getCount() {
		return count;
	}

	public List<MyOrderListItemBean> getItems() {
		return items;
	}

	public int getPage() {
		return page;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setItems(List<MyOrderListItemBean> items) {
		this.items = items;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}

/*
 * Parses one page of the goods list into GoodsOrderContentItemBean entries, with a row count and a
 * hasNext flag that says whether more pages follow.
 */
package com.zx.cwotc.bean;

import java.util.List;

/**
 * 货源列表一页
 */
public class GoodsOrderBean extends BaseResponseBean {
	private GoodsOrderContentBean content;

	public GoodsOrderContentBean getContent() {
		return content;
	}

	public static class GoodsOrderContentBean {
		private boolean hasNext;
		private int numRows;
		private List<GoodsOrderContentItemBean> items;

		public boolean isHasNext() {
			return hasNext;
		}

		public int getNumRows() {
			return numRows;
		}

		public List<GoodsOrderContentItemBean> getItems() {
			return items;
		}
	}
}

/*
 * Parses the vehicle-type pricing response. Content carries a row count and a list of
 * IndexActivityContentItemBean, one per vehicle type.
 */
package com.zx.cwotc.bean;

import java.util.List;

/**
 * 车型计价信息
 */
public class IndexActivityBean extends BaseResponseBean {
	private IndexActivityContentBean content;

	public IndexActivityContentBean getContent() {
		return content;
	}

	public static class IndexActivityContentBean {
		private int numRows;
		private List<IndexActivityContentItemBean> items;

		public int getNumRows() {
			return numRows;
		}

		public List<IndexActivityContentItemBean> getItems() {
			return items;
		}
	}
}

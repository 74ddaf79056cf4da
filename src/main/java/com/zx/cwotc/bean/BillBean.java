/*
 * Parses one page of the bill list. Gson fills the content holder with a running total, the row
 * count, the items and a flag telling whether another page exists.
 */
package com.zx.cwotc.bean;

import java.util.List;

/**
 * 账单列表一页，金额单位为分
 */
public class BillBean extends BaseResponseBean {
	private BillContentBean content;

	public BillContentBean getContent() {
		return content;
	}

	public static class BillContentBean {
		/**
		 * Total in fen, held as a long, so 12345 means 123.45 yuan.
		 */
		private long countAmount;
		private int numRows;
		private List<BillContentItemBean> items;
		private boolean hasNext;

		public long getCountAmount() {
			return countAmount;
		}

		public int getNumRows() {
			return numRows;
		}

		public List<BillContentItemBean> getItems() {
			return items;
		}

		public boolean isHasNext() {
			return hasNext;
		}
	}

	/**
	 * costType "2" 为收入
	 */
	public static class BillContentItemBean {
		private String costType;
		private String costTypeName;
		private String createTime;
		/**
		 * The amount arrives as a string, not a number, so callers must parse it themselves.
		 */
		private String amount;

		public String getCostType() {
			return costType;
		}

		public String getCostTypeName() {
			return costTypeName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getAmount() {
			return amount;
		}
	}
}

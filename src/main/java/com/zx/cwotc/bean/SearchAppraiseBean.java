/*
 * Parses an existing rating: content holds the star level as an int and the text as a string.
 */
package com.zx.cwotc.bean;

/**
 * 已有的评价：星级与评价内容
 */
public class SearchAppraiseBean extends BaseResponseBean {
	private SearchAppraiseContentBean content;

	public SearchAppraiseContentBean getContent() {
		return content;
	}

	public static class SearchAppraiseContentBean {
		private int cmtDevel;
		private String cmtDesc;

		public int getCmtDevel() {
			return cmtDevel;
		}

		public String getCmtDesc() {
			return cmtDesc;
		}
	}
}

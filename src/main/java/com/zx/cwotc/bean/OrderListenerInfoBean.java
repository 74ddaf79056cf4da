/*
 * Holds a response whose content carries commentLevel, commentNum, ranking and tradNum, all as
 * strings, beside the inherited BaseResponseBean fields. Every value is a String, so any numeric
 * use needs the caller to parse it and handle null or non-numeric text.
 */
package com.zx.cwotc.bean;

// 获得监听信息
public class OrderListenerInfoBean extends BaseResponseBean{
	
	private OrderListenerInfoContentBean content;

	public OrderListenerInfoContentBean getContent() {
		return content;
	}

	public void setContent(OrderListenerInfoContentBean content) {
		this.content = content;
	}

	/**
	 * An inner class, not static, so each instance is bound to an enclosing OrderListenerInfoBean.
	 * Creating one directly requires outer.new OrderListenerInfoContentBean().
	 */
	public class OrderListenerInfoContentBean {
		private String commentLevel;
		private String commentNum;
		private String ranking;
		private String tradNum;

		public String getCommentLevel() {
			return commentLevel;
		}

		public String getCommentNum() {
			return commentNum;
		}

		public String getRanking() {
			return ranking;
		}

		public String getTradNum() {
			return tradNum;
		}

		public void setCommentLevel(String commentLevel) {
			this.commentLevel = commentLevel;
		}

		public void setCommentNum(String commentNum) {
			this.commentNum = commentNum;
		}

		public void setRanking(String ranking) {
			this.ranking = ranking;
		}

		public void setTradNum(String tradNum) {
			this.tradNum = tradNum;
		}
	}
}

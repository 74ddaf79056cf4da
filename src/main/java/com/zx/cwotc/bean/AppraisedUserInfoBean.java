/*
 * Parses the response that describes the person being rated. Gson fills status and message from
 * BaseResponseBean and the nested content object, whose fields are all strings, including the
 * rating level and trade count.
 */
package com.zx.cwotc.bean;

/**
 * 被评价人的信息
 */
public class AppraisedUserInfoBean extends BaseResponseBean {
	private AppraisedUserInfoContentBean content;

	public AppraisedUserInfoContentBean getContent() {
		return content;
	}

	public static class AppraisedUserInfoContentBean {
		private String userPicUrl;
		private String userName;
		private String commentLevel;
		private String tradNum;
		private String plateNumber;

		public String getUserPicUrl() {
			return userPicUrl;
		}

		public String getUserName() {
			return userName;
		}

		public String getCommentLevel() {
			return commentLevel;
		}

		public String getTradNum() {
			return tradNum;
		}

		public String getPlateNumber() {
			return plateNumber;
		}
	}
}

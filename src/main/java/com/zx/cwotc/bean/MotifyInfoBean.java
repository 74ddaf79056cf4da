package com.zx.cwotc.bean;

/**
 * 修改资料的返回，content.isSuccess 为 "Y" 表示成功
 */
public class MotifyInfoBean extends BaseResponseBean {
	private MotifyInfoContentBean content;

	public MotifyInfoContentBean getContent() {
		return content;
	}

	public static class MotifyInfoContentBean {
		private String isSuccess;

		public String getIsSuccess() {
			return isSuccess;
		}
	}
}

/*
 * Parses the profile update response. Success is a string flag inside content, not the inherited
 * status field.
 */
package com.zx.cwotc.bean;

/**
 * 修改资料的返回，content.isSuccess 为 "Y" 表示成功
 */
public class ModifyInfoBean extends BaseResponseBean {
	private ModifyInfoContentBean content;

	public ModifyInfoContentBean getContent() {
		return content;
	}

	public static class ModifyInfoContentBean {
		private String isSuccess;

		public String getIsSuccess() {
			return isSuccess;
		}
	}
}

/*
 * Response that holds a single configuration entry in UpdateVersionContentBean.
 */
package com.zx.cwotc.bean;

/**
 * 一项系统配置(版本、距离等)
 */
public class UpdateVersionBean extends BaseResponseBean {
	private UpdateVersionContentBean content;

	public UpdateVersionContentBean getContent() {
		return content;
	}
}

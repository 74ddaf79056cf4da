/*
 * Wraps a RegistContentBean in a public content field beside the inherited BaseResponseBean
 * fields.
 */
package com.zx.cwotc.bean;

public class RegistBean extends BaseResponseBean {

	public RegistContentBean content;

	public RegistContentBean getContent() {
		return content;
	}

	public void setContent(RegistContentBean content) {
		this.content = content;
	}

}

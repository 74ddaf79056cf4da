/*
 * Wraps a RecMessContentBean in a public content field beside the inherited BaseResponseBean
 * fields.
 */
package com.zx.cwotc.bean;

/**
 *我的消息
 */
public class RecMessBean extends BaseResponseBean {

	public RecMessContentBean content;

	public RecMessContentBean getContent() {
		return content;
	}

	public void setContent(RecMessContentBean content) {
		this.content = content;
	}

}

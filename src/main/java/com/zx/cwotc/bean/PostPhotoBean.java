/*
 * Holds three strings, flowId, picFullUrl and picUrl, each stored and returned unchanged by plain
 * private-field accessors. Setting one does not change the others.
 */
package com.zx.cwotc.bean;

public class PostPhotoBean {

	 private String flowId;
	 private String  picFullUrl;
	 private String picUrl;
	public String getFlowId() {
		return flowId;
	}
	public String getPicFullUrl() {
		return picFullUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public void setPicFullUrl(String picFullUrl) {
		this.picFullUrl = picFullUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	 
}

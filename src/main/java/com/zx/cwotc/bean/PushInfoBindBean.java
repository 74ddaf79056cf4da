/*
 * Wraps a PushInfoBindContentBean, holding info and pushRelatId strings, beside the inherited
 * BaseResponseBean fields.
 */
package com.zx.cwotc.bean;

public class PushInfoBindBean extends BaseResponseBean{
    public PushInfoBindContentBean  content;

	public PushInfoBindContentBean getContent() {
		return content;
	}

	public void setContent(PushInfoBindContentBean content) {
		this.content = content;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing PushInfoBindBean. Its
	 * pushRelatId is a String, while RegistContentBean keeps a field of the same name as a long.
	 */
	public class PushInfoBindContentBean {
		public String info;
		public String pushRelatId;

		public String getInfo() {
			return info;
		}

		public String getPushRelatId() {
			return pushRelatId;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setPushRelatId(String pushRelatId) {
			this.pushRelatId = pushRelatId;
		}

	}
}

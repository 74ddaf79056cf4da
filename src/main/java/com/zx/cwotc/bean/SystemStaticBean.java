/*
 * Parses the static data response; content wraps a list of SystemStaticInfo entries that Gson
 * fills in JSON order.
 */
package com.zx.cwotc.bean;

import java.util.List;

/**
 * 系统静态数据
 */
public class SystemStaticBean extends BaseResponseBean {
	private SystemStaticContentBean content;

	public SystemStaticContentBean getContent() {
		return content;
	}

	public static class SystemStaticContentBean {
		private List<SystemStaticInfo> items;

		public List<SystemStaticInfo> getItems() {
			return items;
		}
	}
}

/*
 * Push payload parsed by Gson. The field custom_content matches its JSON key by name, so renaming
 * it stops that part from being filled.
 */
package com.zx.cwotc.bean;

/**
 * 推送透传消息
 */
public class MessageReceiveBean {
	private String title;
	private String description;
	private MessageReceiveItemBean custom_content;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public MessageReceiveItemBean getCustom_content() {
		return custom_content;
	}
}

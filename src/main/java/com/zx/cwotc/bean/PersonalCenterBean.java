/*
 * Holds the personal-center response: the inherited BaseResponseBean fields plus one
 * PersonalCenterContentBean in content.
 */
package com.zx.cwotc.bean;

public class PersonalCenterBean extends BaseResponseBean{

	private PersonalCenterContentBean content;

	public PersonalCenterContentBean getContent() {
		return content;
	}

	public void setContent(PersonalCenterContentBean content) {
		this.content = content;
	}

}
